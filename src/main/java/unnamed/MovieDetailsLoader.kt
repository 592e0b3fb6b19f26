/*
 * Runs loadMovieDetails for the given movie on the IO dispatcher and returns its result.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.MovieInfo

suspend fun MovieDetailsLoader(movieInfo: MovieInfo): MovieDetails = withContext(Dispatchers.IO) {
    loadMovieDetails(movieInfo)
}
