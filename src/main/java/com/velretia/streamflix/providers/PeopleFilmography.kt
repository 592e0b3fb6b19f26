package com.velretia.streamflix.providers

import com.velretia.streamflix.models.Show
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.jsoup.nodes.Element

/**
 * For each grid item, fetch the detail page to determine if it is a movie or TV show.
 * Uses coroutineScope + async to parallelize the HTTP calls.
 */
internal suspend fun HDFilmeProvider.fetchFilmographyConcurrently(elements: List<Element>): List<Show> {
    return coroutineScope {
        // Each element starts its own detail-page request, all in parallel. awaitAll keeps the
        // input order.
        elements.map { element ->
            async {
                // Items without a link become null and are dropped by filterNotNull.
                val href = element.selectFirst("a.block.relative[href]")?.attr("href")?.trim()
                    ?: return@async null

                try {
                    val doc = service.getPage(href)
                    // A season accordion on the detail page marks a TV show; otherwise it is a
                    // movie.
                    if (doc.select("div#se-accordion").isNotEmpty()) {
                        parseGridItemAsTvShow(element)
                    } else {
                        parseGridItem(element)
                    }
                } catch (e: Exception) {
                    // A failed page fetch treats the item as a movie rather than dropping it.
                    parseGridItem(element)
                }
            }
        }.awaitAll().filterNotNull()
    }
}
