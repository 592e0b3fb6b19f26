/*
 * Gathers the title, year, type, season and episode from the movie info, plus the activity's
 * subtitles and runtime. It runs ProviderStreamSearch for one named source on the IO dispatcher,
 * then passes the result, the index and the source to SelectStreamCoroutine on the main
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

class MovieStreamFetcher(
    private val sourceName: String,
    private val movieInfo: MovieInfo,
    private val activity: PlayerActivity,
    private val index: Int,
    private val source: StreamSource,
) {
    suspend operator fun invoke() {
        val title = movieInfo.title
        val year = movieInfo.year
        // The title counts as a series only when the type is exactly "tv".
        val isSeries = movieInfo.type == "tv"
        val season = movieInfo.season
        val episode = movieInfo.episode
        // Missing subtitles are passed as an empty map rather than null.
        val subtitles = activity.subtitles ?: emptyMap()
        val runtimeMinutes = activity.movieInfo?.runtimeMinutes
        val result = withContext(Dispatchers.IO) {
            ProviderStreamSearch(
                true,
                sourceName,
                title,
                year,
                isSeries,
                subtitles,
                season,
                episode,
                runtimeMinutes,
            )()
        }
        // Stream selection runs on the main dispatcher after the IO search has returned.
        withContext(Dispatchers.Main) {
            SelectStreamCoroutine(index, activity, result, sourceName, source)()
        }
    }
}
