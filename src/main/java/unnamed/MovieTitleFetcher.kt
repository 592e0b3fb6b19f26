/*
 * Fetches the English title of a movie or show and returns it with its id, caching results per
 * media type and id in a map shared by all instances.
 */
package unnamed

import org.valvanix.playerz.api.TmdbMovie
import java.util.concurrent.ConcurrentHashMap

private val englishTitleCache = ConcurrentHashMap<String, String>()

class MovieTitleFetcher(private val movie: TmdbMovie) {
    suspend fun fetch(): Pair<Int, String> {
        val id = movie.id
        val cacheKey = "${movie.mediaType}:${movie.id}"
        englishTitleCache[cacheKey]?.let { return Pair(id, it) }
        val endpoint = if (movie.mediaType == "tv") "/tv/${movie.id}" else "/movie/${movie.id}"
        val root = TmdbContentFetcher.requestTmdb(endpoint, language = "en-US")
        val title = root?.w("title", "") ?: ""
        val name = if (title.isBlank()) root?.w("name", "") ?: "" else title
        // Blank results are not cached, so later calls retry the request.
        if (name.isNotBlank()) englishTitleCache[cacheKey] = name
        return Pair(id, name)
    }
}
