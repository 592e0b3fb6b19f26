package unnamed

import com.velretia.streamflix.models.Video
import com.velretia.streamflix.providers.HDFilmeProvider
import com.velretia.streamflix.providers.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource

/** The providers the player searches for a title's streams, and the resolving of their servers. */
object ProviderRepository {
    val providers: List<Provider> = listOf(HDFilmeProvider)

    /** The providers to search for a movie or, with [isEpisode], an episode (all serve both). */
    @JvmStatic
    fun getProviders(isEpisode: Boolean): List<Provider> = providers

    /**
     * What [server] plays, or null when its page names nothing the player can use. A server on one
     * of the UnsupportedHosts, or whose stream is, is skipped (its page isn't asked for).
     */
    suspend fun resolveStream(provider: Provider, server: Video.Server, episodeId: Int?, tmdbId: Long): StreamLink? =
        (if (UnsupportedHosts.isUnsupported(server.src)) null else runCatching { provider.getVideo(server) }.getOrNull())
            ?.takeIf { it.source.startsWith("http") && !UnsupportedHosts.isUnsupported(it.source) }
            ?.let { StreamLink(provider.name, server, it.source, it.headers, it.type) }

    /** Source name (as ExternalSourceClient.buildSourceName gives it) -> the streams last found under it (loadMovie). */
    val found = java.util.concurrent.ConcurrentHashMap<String, List<StreamSource>>()

    /** The first stream last found under [name], or null. */
    fun get(name: String): StreamSource? = found[name]?.firstOrNull()

    /** The player's items searched for (ProviderLoadJob), by their key. */
    val items = java.util.concurrent.ConcurrentHashMap<String, MovieInfo>()

    /** How many providers a search asks, which sets how long a reload may take (PlayerRetryLoader). */
    fun count(): Int = providers.size

    /**
     * Searches the providers again for the item [key] within [timeout] ms, with a retry's longer
     * limits once [retries] is above 0: the streams they found, each provider's in its page's order.
     */
    suspend fun load(key: String, retries: Int, timeout: Int): List<StreamSource> {
        val info = items[key] ?: return emptyList()
        val isTv = info.type == "tv" && info.season != null && info.episode != null
        val found = withTimeoutOrNull(timeout.toLong()) {
            coroutineScope {
                getProviders(isTv).map { provider ->
                    async(Dispatchers.IO) {
                        ProviderFetch(provider, if (isTv) "tv" else "movie", info.title, isTv, info.season, info.episode,
                            info.year?.let { mapOf("year" to it) }, if (retries > 0) timeout / 1000 else null).orEmpty()
                            .sortedBy { it.server.id.toIntOrNull() ?: 0 }
                    }
                }.awaitAll().flatten()
            }
        }
        return found.orEmpty().map { it.toStreamSource() }
    }
}
