package unnamed

import org.valvanix.playerz.api.TmdbMovie
import java.net.URLEncoder

private suspend fun TmdbContentFetcher.searchMulti(query: String, page: Int): List<TmdbMovie> {
    // Encoding keeps spaces, & and = in the query from breaking the parameter string.
    val encoded = URLEncoder.encode(query, "UTF-8")
    val body = requestTmdb("/search/multi", "&query=$encoded&page=$page")
    // Other media types are dropped.
    return parseMovieList(body, null).filter { it.mediaType in listOf("movie", "tv") }
}

/** Movies and shows matching [query] (/search/multi), one result page; what searchMulti returns. */
internal suspend fun searchMultiTitles(query: String, page: Int): List<TmdbMovie> =
    TmdbContentFetcher.searchMulti(query, page)
