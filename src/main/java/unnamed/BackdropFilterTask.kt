package unnamed

import org.valvanix.playerz.api.TmdbMovie
import org.valvanix.playerz.ui.BrowseActivity

class BackdropFilterTask(private val activity: BrowseActivity) {
    /**
     * Titles without a backdrop are dropped, so fewer than itemLimit may return.
     */
    suspend fun run(): List<TmdbMovie> {
        return TmdbContentFetcher.fetchTrendingAll(activity.itemLimit)
            .filter { it.backdropPath != null }
    }
}

/** The home hero's candidates for a refresh: trending titles of the activity's page with a backdrop. */
suspend fun fetchHomeFeatured(activity: BrowseActivity): List<TmdbMovie> = BackdropFilterTask(activity).run()
