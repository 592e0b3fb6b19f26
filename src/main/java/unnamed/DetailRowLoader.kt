/*
 * Fetches a season's episodes, caches them by season and shows the picker only if the activity is
 * still alive.
 */
package unnamed

import org.valvanix.playerz.ui.DetailActivity

suspend fun fetchAndShowEpisodes(tvId: Int, season: Int, activity: DetailActivity) {
    val episodes = TmdbContentFetcher.fetchSeasonEpisodes(tvId, season)
    // An empty result is not cached and only clears the loading flag.
    if (episodes.isEmpty()) {
        activity.isLoadingEpisodes = false
        return
    }
    activity.episodeCache[season] = episodes
    if (activity.isFinishing || activity.isDestroyed) {
        activity.isLoadingEpisodes = false
        return
    }
    activity.showEpisodePicker(tvId, episodes)
}
