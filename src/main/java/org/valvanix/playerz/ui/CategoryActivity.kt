package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** A paged grid of titles for one category. */
class CategoryActivity : BaseActivity()
