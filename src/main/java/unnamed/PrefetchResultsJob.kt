/*
 * Caches fetched season episodes in the activity's imageCache under pageOffset, skipping empty
 * results so earlier entries remain.
 */
package unnamed

import org.valvanix.playerz.ui.DetailActivity

suspend fun prefetchResultsJob(page: Int, pageOffset: Int, detailActivity: DetailActivity) {
        val eps = TmdbContentFetcher.fetchSeasonEpisodes(page, pageOffset)
        if (eps.isNotEmpty()) {
            detailActivity.imageCache.put(pageOffset, eps)
        }
    }
