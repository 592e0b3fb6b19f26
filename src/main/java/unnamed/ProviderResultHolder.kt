package unnamed

import com.velretia.streamflix.providers.Provider
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Semaphore
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Where one search of the providers (searchProviders) for the player's item reports to: each
 * provider is fetched (providerFetchJob) and its result reaches the player (ProviderUpdater).
 */
class ProviderResultHolder(@JvmField val activity: PlayerActivity, @JvmField val generation: Int) {
    private val permits = Semaphore(6)
    @JvmField val delivered = DeliveryFlag()
    @JvmField val deliveredMaster = DeliveryFlag()

    suspend fun searchProvider(
        provider: Provider, title: String, language: String, isEpisode: Boolean, year: Int?, season: Int?,
        extras: Map<String, String>, episode: Int?, progress: AtomicInteger, totalCount: Int,
    ) {
        if (provider.name in activity.excludedProviderNames) return
        val params = if (year == null) extras else extras + ("year" to year.toString())
        providerFetchJob(permits, provider, progress, if (isEpisode) "tv" else "movie", title, isEpisode, season, episode,
            params, null, this, totalCount)
    }
}

/** A provider's streams for the title: loadProviderStreams, then all the links it kept; null for none. */
suspend fun ProviderFetch(
    provider: Provider, media: String, query: String, isEpisode: Boolean, season: Int?, episode: Int?,
    params: Map<String, String>?, timeoutSeconds: Int?,
): List<StreamLink>? {
    loadProviderStreams(timeoutSeconds != null, provider.name, media, query, isEpisode, params, season, episode, episode) ?: return null
    return (ProviderCache.cache[provider.name] as? List<*>)?.filterIsInstance<StreamLink>()
}

/**
 * On the main thread: one provider's fetch is done. Its streams join the player's sources in its
 * page's order, and the page's first plays when nothing plays yet (MasterDeliveryTask).
 */
fun ProviderUpdater(holder: ProviderResultHolder, provider: Provider, successful: Boolean, finished: Int, total: Int) {
    val activity = holder.activity
    if (holder.generation != activity.loadGeneration) return
    activity.completedCount = finished
    val links = if (successful) (ProviderCache.cache[provider.name] as? List<*>).orEmpty().filterIsInstance<StreamLink>() else emptyList()
    if (links.isEmpty()) {
        activity.failedCount++
        return
    }
    activity.loadedCount++
    @Suppress("UNCHECKED_CAST")
    (activity.loadedProviders as? MutableSet<Any?>)?.add(ProviderCache.getProviderKey(provider))
    val found = links.sortedBy { it.server.id.toIntOrNull() ?: 0 }.map { it.toStreamSource() }
    PlayerActivity.addSources(activity, found)
    ProviderLoadJob.deliverFirst(activity, holder.generation, holder.delivered, holder.deliveredMaster, found.first())
}
