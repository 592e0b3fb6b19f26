package com.velretia.streamflix.models

/** A film on a provider's site; [banner] and [overview] come with the home slider. */
class Movie(
    override val id: String,
    override val title: String,
    override val poster: String? = null,
    val banner: String? = null,
    val overview: String? = null,
    val released: String? = null,
) : Show
