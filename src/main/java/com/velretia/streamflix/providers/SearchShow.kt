/*
 * Classifies one search result by fetching its linked page, returning null when the element has no
 * link.
 */
package com.velretia.streamflix.providers

import com.velretia.streamflix.models.Show
import org.jsoup.nodes.Element

internal suspend fun HDFilmeProvider.searchShow(element: Element): Show? {
    val href = element.selectFirst("a.block.relative[href]")
        ?.attr("href")
        ?.trim() ?: return null

    return try {
        val doc = service.getPage(href)
        if (doc.select("div#se-accordion").isNotEmpty()) {
            parseGridItemAsTvShow(element)
        } else {
            parseGridItem(element)
        }
    } catch (e: Exception) {
        parseGridItem(element)
    }
}
