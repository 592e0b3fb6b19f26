package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** The watch history list. */
class HistoryActivity : BaseActivity()
