package org.valvanix.playerz.scraper

import androidx.annotation.Keep

/**
 * Subtitle track attached to a stream source.
 */
@Keep
data class Subtitle(
    val url:      String,
    val language: String,
    val label:    String? = null,
)
