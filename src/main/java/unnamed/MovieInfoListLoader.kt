package unnamed

import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.scraper.MovieInfo

internal suspend fun loadMovieInfoList(movie: MovieInfo): Any? {
    // A failure in the fetch propagates out of the scope before firstOrNull is applied.
    return coroutineScope {
        ServerEventParser.fetchStreamSources(movie)
    }.firstOrNull()
}
