package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.net.URLEncoder
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource

suspend fun fetchStreamSources(info: MovieInfo): List<StreamSource> = coroutineScope {
    // A missing or blank TMDB id returns no sources without querying any provider.
    val tmdbId = info.tmdbId?.takeUnless { it.isBlank() } ?: return@coroutineScope emptyList()
    // TV only when type is "tv" and both season and episode are set.
    val isTv = info.type == "tv" && info.season != null && info.episode != null
    // Providers run in parallel; nulls are dropped and, among equal URLs, the first is kept.
    ProviderRegistry.providers.map { provider ->
        async(Dispatchers.IO) { fetchFromProvider(tmdbId, isTv, info, provider) }
    }.awaitAll()
        .filterNotNull()
        .distinctBy { it.url }
}

/** The scraping backends a title's sources are asked of: the one at ServerEventParser's address, if any. */
object ProviderRegistry {
    val providers: List<String>
        get() = listOf(ServerEventParser.baseUrl()).filter { it.isNotBlank() }
}

/** The first source the backend at [provider] names for the title (its events, loadMovieDetail); null for none. */
suspend fun fetchFromProvider(tmdbId: String, isTv: Boolean, info: MovieInfo, provider: String): StreamSource? {
    val episode = if (isTv) "&season=${info.season}&episode=${info.episode}" else ""
    return loadMovieDetail(info, "$provider/sse/sources?tmdb_id=" + URLEncoder.encode(tmdbId, "UTF-8") + episode) as StreamSource?
}

/** fetchStreamSources for a Java caller (ServerEventParser), on the calling thread. */
fun fetchStreamSourcesBlocking(info: MovieInfo): List<StreamSource> = runBlocking { fetchStreamSources(info) }
