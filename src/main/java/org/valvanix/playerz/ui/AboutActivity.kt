package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** About the app. */
class AboutActivity : BaseActivity()
