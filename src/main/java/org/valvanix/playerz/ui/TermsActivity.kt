package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Terms of use. */
class TermsActivity : BaseActivity()
