/*
 * Loads movies for the player screen. The lookup runs on the IO dispatcher and receives the
 * player's current duration. The result is stored only if the activity's query has not changed
 * while the lookup ran.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.ui.PlayerActivity

suspend fun loadMovies(
    activity: PlayerActivity,
    page: Int,
    info: MovieInfo,
    limit: Int,
    offset: Int,
    query: String
) {
    val player = activity.player
    // The episode's length stays 0 with no player or while the duration is unknown (not positive).
    var pos = 0L
    if (player != null) {
        val p = player.getDuration()
        if (p > 0) pos = p
    }
    val imdbId = info.imdbId
    val title = info.title
    val list = withContext(Dispatchers.IO) {
        cachedLookup(imdbId, limit, offset, activity, page, pos, title)
    }
    // Results from an older load whose query has since been replaced are dropped here.
    if (activity.currentQuery == query) {
        activity.loadedMovies = list
        if (list.isNotEmpty()) {
            list.toString()
        }
    }
}
