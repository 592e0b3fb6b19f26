/*
 * Stores the trailer's video key in posterUrl and enables the trailer button only when a key
 * exists.
 */
package unnamed

import org.valvanix.playerz.api.TmdbExtras
import org.valvanix.playerz.ui.DetailActivity

suspend fun loadTrailerKey(activity: DetailActivity, tmdbId: Int, mediaType: String) {
    activity.posterUrl = TmdbExtras.trailerYoutubeKey(tmdbId, mediaType)
    activity.binding.trailerButton.isEnabled = activity.posterUrl != null
}
