/*
 * Gathers a page's worth of listings for one category, reading up to four consecutive pages until
 * at least 12 new items are found. Each item is keyed by id and media type. When a shared seenKeys
 * set is given, only unseen keys count as new, and every new key is added to it, so later calls
 * skip them. Items already seen are kept aside and used to top up a short result. Without a set,
 * every page's items are kept, and duplicates are dropped only within one page.
 */
package unnamed

import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity

class MovieListFetcher(
    private val activity: BrowseActivity,
    private val category: String,
    private val genreId: Int,
    private val seenKeys: MutableSet<String>?
) {
    suspend fun fetch(startPage: Int): List<TmdbMovie> {
        val fetched = mutableListOf<TmdbMovie>()
        val recycled = mutableListOf<TmdbMovie>()
        var pagesFetched = 0
        // With basePage 3 and startPage 1, reading starts at page 3; startPage 2 starts at page 4.
        var page = activity.basePage + startPage - 1
        val target = 12

        while (fetched.size < target && pagesFetched < 4) {
            val movies = when (category) {
                "movies" -> TmdbContentFetcher.fetchMovies(page)
                "tv" -> TmdbContentFetcher.fetchTv(page)
                "trending_tv" -> TmdbContentFetcher.fetchTrendingTv(page)
                "box_office" -> TmdbContentFetcher.fetchBoxOffice(page)
                "on_the_air" -> TmdbContentFetcher.fetchOnTheAir(page)
                "genre" -> TmdbContentFetcher.fetchByGenre(genreId, page)
                "tv_genre" -> TmdbContentFetcher.fetchTvByGenre(genreId, page)
                "network" -> TmdbContentFetcher.fetchByNetwork(genreId, page)
                "company" -> TmdbContentFetcher.fetchByCompany(genreId, page)
                "now_playing" -> TmdbContentFetcher.fetchNowPlaying(page)
                else -> TmdbContentFetcher.fetchDefaultList(page)
            }

            if (movies.isEmpty()) {
                // An empty first page past the start wraps around to page 1 once
                if (page > 1 && pagesFetched == 0) {
                    page = 1
                    continue
                }
                break
            }

            val uniqueMovies = movies.distinctBy { "${it.id}_${it.mediaType}" }
            if (seenKeys != null) {
                uniqueMovies.forEach { movie ->
                    val key = "${movie.id}_${movie.mediaType}"
                    // The add both tests and marks the key, so an item new on this call stays
                    // excluded from later calls.
                    if (seenKeys.add(key)) {
                        fetched.add(movie)
                    } else {
                        recycled.add(movie)
                    }
                }
            } else {
                fetched.addAll(uniqueMovies)
            }
            page++
            pagesFetched++
        }

        // Top up with already seen items when too few new ones were found
        if (seenKeys != null && fetched.size < activity.minItemCount) {
            val fetchedKeys = fetched.map { "${it.id}_${it.mediaType}" }.toSet()
            val extra = recycled.distinctBy { "${it.id}_${it.mediaType}" }
                .filter { "${it.id}_${it.mediaType}" !in fetchedKeys }
            // With 5 new items and minItemCount 8, at most 3 seen items are added, skipping keys
            // already in the result.
            fetched.addAll(extra.take(activity.minItemCount - fetched.size))
        }
        return fetched
    }
}
