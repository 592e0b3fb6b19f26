package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Creates an account on the backend. */
class RegisterActivity : BaseActivity()
