/*
 * Holds the details of a movie or TV show and turns them into a JsonObject for scraper extraction.
 * Title and type are always written. Each of the seven nullable fields is added only when it is
 * non-null, so a missing value becomes a missing key rather than a null entry.
 */
package org.valvanix.playerz.scraper

import androidx.annotation.Keep
import unnamed.JsonObject

/**
 * Movie or TV‑show details used for scraper extraction.
 */
@Keep
data class MovieInfo(
    val title:            String,
    val year:             String?  = null,
    val type:             String   = "movie",
    val imdbId:           String?  = null,
    val tmdbId:           String?  = null,
    val season:           Int?     = null,
    val episode:          Int?     = null,
    /** Runtime in minutes. */
    val runtimeMinutes:   Int?     = null,
    /** Original language code. */
    val originalLanguage: String?  = null,
) {
    /** Convert to `JsonObject`, leaving out null fields. */
    fun toJson(): JsonObject = JsonObject().apply {
        // Each put passes the value first and the key second.
        put(title,            "title")
        year?.let           { put(it,          "year") }
        put(type,             "type")
        imdbId?.let         { put(it,          "imdb_id") }
        tmdbId?.let         { put(it,          "tmdb_id") }
        season?.let         { put(it,          "season") }
        episode?.let        { put(it,          "episode") }
        // The value is written under "runtime", not a key that names minutes.
        runtimeMinutes?.let { put(it,          "runtime") }
        originalLanguage?.let { put(it,        "original_language") }
    }
}
