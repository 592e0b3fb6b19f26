package com.velretia.streamflix.models

/** A title a provider lists: a [Movie] or a [TvShow]. [id] is the provider's link to its page. */
sealed interface Show {
    val id: String
    val title: String
    val poster: String?
}
