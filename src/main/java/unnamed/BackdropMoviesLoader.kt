package unnamed

import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity

class BackdropMoviesLoader(
    private val activity: BrowseActivity
) {
    suspend fun load(): List<TmdbMovie> {
        val movies = TmdbContentFetcher.fetchPopularMovies(activity.pages)
        // Movies without a backdrop are dropped, so the list may be empty.
        return movies.filter { it.backdropPath != null }
    }
}

/** The movies section's hero candidates for a refresh: popular movies of the activity's page. */
suspend fun fetchTrendingMovies(activity: BrowseActivity): List<TmdbMovie> = BackdropMoviesLoader(activity).load()
