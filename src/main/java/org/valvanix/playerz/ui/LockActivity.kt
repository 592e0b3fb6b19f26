package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Remote app lock screen. */
class LockActivity : BaseActivity()
