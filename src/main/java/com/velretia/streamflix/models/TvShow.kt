package com.velretia.streamflix.models

/** A series on a provider's site. */
class TvShow(
    override val id: String,
    override val title: String,
    override val poster: String? = null,
    val released: String? = null,
) : Show
