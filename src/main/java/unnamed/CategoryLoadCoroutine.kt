/*
 * Loads one page of grid items for a CategoryActivity, choosing the fetch by the activity's
 * category, then keeps only items not already loaded. On success the new items are appended to
 * gridItems and the adapter is told the inserted range; otherwise the activity shows a load error.
 * After clearing the loading flag it may call loadPage for the next page, so pages keep loading
 * while the user is near the grid's end and each page adds something new.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.CategoryActivity

internal suspend fun categoryLoadCoroutine(activity: CategoryActivity, listener: MovieGridAdapter) {
    // Offsets the activity's page by firstPage; for example, page 1 with firstPage 3 asks the
    // source for page 3.
    val p = activity.page + activity.firstPage - 1
    val newItems = when (activity.category) {
        "movies" -> TmdbContentFetcher.fetchPopularMovies(p)
        "tv"     -> TmdbContentFetcher.fetchPopularTv(p)
        "box_office" -> TmdbContentFetcher.fetchTopGrossingMovies(p)
        "now_playing" -> TmdbContentFetcher.fetchNowPlaying(p)
        "genre"  -> TmdbContentFetcher.fetchMoviesByGenre(activity.genreId, p)
        "tv_genre" -> TmdbContentFetcher.fetchTvByGenre(activity.genreId, p)
        "trending_tv" -> TmdbContentFetcher.fetchTrendingTv(p)
        "network"    -> TmdbContentFetcher.fetchTvByNetwork(activity.genreId, p)
        "on_the_air" -> TmdbContentFetcher.fetchOnTheAir(p)
        "company"    -> TmdbContentFetcher.fetchMoviesByCompany(activity.genreId, p)
        // Local rows only have a single page
        "continue"    -> if (activity.page > 1) emptyList() else ContinueWatching.load(activity)
        "recommended" -> if (activity.page > 1) emptyList() else MovieListingOptions.recommendations
            .loadRecommendations(activity, 10, 60)
        else     -> TmdbContentFetcher.fetchTrendingAll(p)
    }
    // Dedup against already-loaded items.
    val seenIds = HashSet<String>(activity.allMovies.size * 2)
    // Keys join id and media type, so a movie and a TV show that share an id are both kept;
    // because the set grows during the loop below, duplicates inside the new page are dropped too.
    for (m in activity.allMovies) seenIds.add("${m.id}_${m.mediaType}")
    val uniqueNew = ArrayList<TmdbMovie>()
    for (m in newItems) {
        if (seenIds.add("${m.id}_${m.mediaType}")) uniqueNew.add(m)
    }
    activity.allMovies.addAll(uniqueNew)
    if (activity.resultCode == 0) {
        val items = activity.gridItems
        // When the last grid item has id -1, the grid is emptied in both the list and the adapter
        // before the new items are appended.
        if (items.isNotEmpty() && items.last().id == -1) {
            items.clear()
            listener.clearItems()
        }
        val oldSize = items.size
        items.addAll(uniqueNew)
        // With 40 items already shown and 20 new ones, this reports an insertion starting at
        // position 40 with count 20.
        listener.notifyItemsInserted(oldSize, uniqueNew.size)
    } else {
        activity.showLoadError()
    }
    activity.loading = false
    // Load the next page if new items were added and the grid is near its end
    val lm = activity.rv.layoutManager as? GridLayoutManager
    // An empty page stops the chain. With 60 grid items, any last visible position of 24 or more
    // triggers the next page.
    if (uniqueNew.isNotEmpty() && lm != null && lm.findLastVisibleItemPosition() >= (activity.gridItems.size - 36)) {
        activity.page++
        activity.loadPage(listener)
    }
}
