package org.valvanix.playerz.ui

import unnamed.BaseActivity

/** A title's page: poster, backdrop, overview, cast, seasons, similar titles, Play. */
class DetailActivity : BaseActivity()
