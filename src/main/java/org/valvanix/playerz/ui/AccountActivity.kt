package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** The signed-in account: sign in, profile, password, avatar, sign out. */
class AccountActivity : BaseActivity()
