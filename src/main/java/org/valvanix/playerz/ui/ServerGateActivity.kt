package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** Start-up gate: checks the backend server, then opens Home. */
class ServerGateActivity : BaseActivity()
