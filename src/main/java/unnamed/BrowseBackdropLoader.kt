package unnamed

import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity

/**
 * Loads the activity's current page and keeps only the entries that have a backdrop.
 */
suspend fun loadBackdrops(activity: BrowseActivity): List<TmdbMovie> {
    // Every entry comes from the activity's current page, so the page number picks the batch.
    val movies = TmdbContentFetcher.fetchPopularTv(activity.page)
    // Entries with a null backdrop path are dropped, so the list may be empty.
    return movies.filter { it.backdropPath != null }
}
