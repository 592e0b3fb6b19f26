package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Home: rows of titles, hero, drawer and toolbar navigation. */
class BrowseActivity : BaseActivity()
