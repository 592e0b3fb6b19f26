package unnamed

import com.velretia.streamflix.models.Video
import com.velretia.streamflix.providers.HDFilmeProvider
import com.velretia.streamflix.providers.Provider

/** The providers the player searches for a title's streams, and the resolving of their servers. */
object ProviderRepository {
    val providers: List<Provider> = listOf(HDFilmeProvider)

    /** The providers to search for a movie or, with [isEpisode], an episode (all serve both). */
    @JvmStatic
    fun getProviders(isEpisode: Boolean): List<Provider> = providers

    /** What [server] plays, or null when its page names nothing the player can use. */
    suspend fun resolveStream(provider: Provider, server: Video.Server, episodeId: Int?, tmdbId: Long): StreamLink? =
        runCatching { provider.getVideo(server) }.getOrNull()
            ?.takeIf { it.source.startsWith("http") }
            ?.let { StreamLink(provider.name, server, it.source, it.headers, it.type) }
}
