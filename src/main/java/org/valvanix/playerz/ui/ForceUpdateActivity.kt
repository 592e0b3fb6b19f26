package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Asks the user to update when the config requires a newer build. */
class ForceUpdateActivity : BaseActivity()
