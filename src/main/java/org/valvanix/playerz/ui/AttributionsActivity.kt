package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Attributions of the data and libraries the app uses. */
class AttributionsActivity : BaseActivity()
