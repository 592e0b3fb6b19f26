package org.valvanix.playerz.scraper

import androidx.annotation.Keep

/**
 * Result object from a scraper: one extracted stream with the headers and
 * subtitles that belong to it.
 */
@Keep
data class StreamSource(
    val provider:  String,
    val url:       String,
    val quality:   String? = null,
    val type:      String = "Hls",
    val headers:   Map<String, String> = emptyMap(),
    val subtitles: List<Subtitle> = emptyList(),
)
