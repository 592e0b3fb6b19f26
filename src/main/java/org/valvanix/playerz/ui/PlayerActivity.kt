package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** The player screen. */
class PlayerActivity : BaseActivity()
