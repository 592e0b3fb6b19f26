package org.valvanix.playerz.api

import androidx.annotation.Keep

/**
 * The detail screen's data for one title: the title itself plus what only the details request
 * gives. [seasons] is null for movies; [imdbId] and [certification] are null when unknown.
 */
@Keep
data class TmdbDetail(
    val movie:         TmdbMovie,
    val tagline:       String,
    val runtime:       Int,
    val genres:        List<String>,
    val imdbId:        String?,
    val seasons:       Int?,
    val cast:          List<CastMember>,
    val certification: String?,
)
