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
    /** The name shown for a stream found anew for a row (SelectStreamCoroutine); null keeps the provider's. */
    val label: String? = null,
)
{
    /**
     * The form Java callers use: [mask] has bit i set for each parameter i to be left at its
     * default (bit 2 quality, 3 type, 4 headers, 5 subtitles); the value passed there is ignored.
     * [marker] is unused (callers pass null).
     */
    constructor(
        provider:  String,
        url:       String,
        quality:   String?,
        type:      String?,
        headers:   Map<String, String>?,
        subtitles: List<Subtitle>?,
        mask:      Int,
        marker:    Any?,
    ) : this(
        provider,
        url,
        if ((mask and 4) != 0) null else quality,
        if ((mask and 8) != 0) "Hls" else type!!,
        if ((mask and 16) != 0) emptyMap() else headers!!,
        if ((mask and 32) != 0) emptyList() else subtitles!!,
    )
}
