/*
 * Searches movies for a URL-encoded query and page number, then parses the search endpoint's
 * response as a movie list.
 */
package unnamed

import java.net.URLEncoder
import org.valvanix.playerz.api.TmdbMovie

suspend fun searchMovies(query: String, page: Int): List<TmdbMovie> {
    val encoded = URLEncoder.encode((query), ("UTF-8"))
    val url = "&query=$encoded&page=$page"
    return TmdbContentFetcher.parseMovieList(TmdbContentFetcher.requestTmdb(("/search/movie"), (url)), (("movie")))
}
