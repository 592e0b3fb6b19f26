/*
 * Parses every home slider entry concurrently with parseSliderItem, keeping slide order and
 * dropping entries for which it returns null.
 */
package com.velretia.streamflix.providers

import com.velretia.streamflix.models.Movie
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.jsoup.nodes.Document

internal suspend fun HDFilmeProvider.homeSliderItems(doc: Document): List<Movie> =
    coroutineScope {
        doc.select("ul.glide__slides li.glide__slide")
            .map { element ->
                async { parseSliderItem(element) }
            }
            .awaitAll()
            .filterNotNull()
    }
