/*
 * Loads movie info for the given URL on the IO dispatcher and returns its result.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.MovieInfo

internal suspend fun loadMovieDetail(movie: MovieInfo, url: String): Any? {
    return withContext(Dispatchers.IO) {
        ServerEventParser.loadMovieInfo(movie, url)
    }
}
