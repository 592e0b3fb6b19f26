package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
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
