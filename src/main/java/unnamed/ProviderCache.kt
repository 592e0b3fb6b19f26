package unnamed

import com.velretia.streamflix.models.Movie
import com.velretia.streamflix.models.Show
import com.velretia.streamflix.models.TvShow
import com.velretia.streamflix.providers.Provider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Player/search provider state kept for the app's lifetime: the last results per provider name,
 * and the server mode the user picked per normalized provider name.
 */
object ProviderCache {

    // Provider name -> the latest non-empty result list (search results or resolved streams).
    val cache = ConcurrentHashMap<String, Any>()

    // Normalized provider name -> chosen mode (the server row's subIndex).
    @JvmField
    val providerModes = ConcurrentHashMap<String, Int>()

    // Provider name, media type and title -> the provider's show for it (getOrLoadServers).
    private val shows = ConcurrentHashMap<String, Show>()

    /** The providers to search for a TV episode ([isTv]) or a movie. */
    @JvmStatic
    fun getProvidersForType(isTv: Boolean): ArrayList<Provider> = ArrayList(ProviderRepository.getProviders(isTv))

    /** The key a provider's results and progress go under: its normalized name. */
    @JvmStatic
    fun getProviderKey(provider: Provider): String = PlayerActivity.normalizeProvider(provider.name)

    /** The provider named [name], or null. */
    fun getProvider(name: String): Provider? = ProviderRepository.providers.find { it.name == name }

    suspend fun <T> withTimeout(timeoutMs: Long, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withTimeout(timeoutMs, block)

    /**
     * The provider's show for [title]: among its search results, the one of that title (any case)
     * and kind ([isTv]), of the year in [params] when both have one. Found shows are kept.
     */
    suspend fun getOrLoadServers(provider: Provider, mediaType: String, title: String, isTv: Boolean, params: Map<String, String>?): Show? {
        val key = "${provider.name}|$mediaType|${title.lowercase()}"
        shows[key]?.let { return it }
        val year = params?.get("year")
        val found = provider.search(title).filter { it.title.equals(title, ignoreCase = true) && (it is TvShow) == isTv }
            .let { matches -> matches.find { year == null || released(it) == null || released(it) == year } }
            ?: return null
        shows[key] = found
        return found
    }

    private fun released(show: Show): String? = (show as? Movie)?.released ?: (show as? TvShow)?.released

    /** The page whose servers play the movie, or the episode [episode] of [season] of the TV show. */
    suspend fun getOrLoadSource(provider: Provider, show: Show, isTv: Boolean, season: Int?, episode: Int?): String? {
        if (!isTv) return show.id
        return provider.getEpisodes(show.id, season ?: return null).find { it.number == episode }?.id
    }
}

/**
 * ProviderCache's show lookup (getOrLoadServers) under the name its suspension frame
 * (ProviderContinuation) re-enters it by: the frame passes no arguments, and gets no show.
 */
object ProviderSearch {
    @JvmStatic
    suspend fun search(provider: Provider?, mediaType: String?, title: String?, isTv: Boolean, params: Map<String, String>?): Show? {
        if (provider == null || title == null) return null
        return ProviderCache.getOrLoadServers(provider, mediaType.orEmpty(), title, isTv, params)
    }
}

/**
 * A provider's episodes of a season, for ProviderListLoader: [pair] is the TV show's page id and
 * the season number.
 */
class ProviderListFetch(private val provider: Provider, private val pair: ConnectionPair, completion: Any?) :
    suspend (CoroutineScope) -> List<com.velretia.streamflix.models.Episode> {
    override suspend fun invoke(scope: CoroutineScope) = provider.getEpisodes(pair.first as String, (pair.second as Number).toInt())
}
