package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Searches the providers for the player's title (loadProviderStreams, one provider at a time per
 * coroutine) and adds each provider's streams to the player's sources, in its page's order. The
 * page's first stream plays when nothing plays yet (MasterDeliveryTask).
 */
class ProviderLoadJob(private val activity: PlayerActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = activity.movieInfo ?: return
        val generation = activity.loadGeneration
        val isTv = info.type == "tv" && info.season != null && info.episode != null
        val providers = ProviderCache.getProvidersForType(isTv).filter { it.name !in activity.excludedProviderNames }
        activity.totalCount += providers.size
        val delivered = DeliveryFlag()
        val deliveredMaster = DeliveryFlag()
        coroutineScope {
            for (provider in providers) launch {
                val first = withContext(Dispatchers.IO) {
                    loadProviderStreams(false, provider.name, if (isTv) "tv" else "movie", info.title, isTv,
                        info.year?.let { mapOf("year" to it) }, info.season, info.episode, info.episode)
                }
                if (generation != activity.loadGeneration) return@launch
                activity.completedCount++
                if (first == null) {
                    activity.failedCount++
                    return@launch
                }
                activity.loadedCount++
                @Suppress("UNCHECKED_CAST")
                (activity.loadedProviders as? MutableSet<Any?>)?.add(ProviderCache.getProviderKey(provider))
                val links = (ProviderCache.cache[provider.name] as? List<*>).orEmpty().filterIsInstance<StreamLink>()
                    .sortedBy { it.server.id.toIntOrNull() ?: 0 }
                val found = links.map { it.toStreamSource() }
                PlayerActivity.addSources(activity, found)
                deliverFirst(activity, generation, delivered, deliveredMaster, found.firstOrNull() ?: first.toStreamSource())
            }
        }
        if (generation == activity.loadGeneration) {
            activity.isLoadingSources = false
            PlayerActivity.onSourceLoadFinished(activity)
        }
    }

    companion object {
        /** Plays [source] through MasterDeliveryTask when the player has nothing to play yet. */
        fun deliverFirst(activity: PlayerActivity, generation: Int, delivered: DeliveryFlag, deliveredMaster: DeliveryFlag, source: StreamSource) {
            if (activity.currentSource == null) MasterDeliveryTask(generation, activity, delivered, deliveredMaster, false, source, source).run()
        }
    }
}

/**
 * The title's streams on the addon hosts (ExternalSourceClient.parseStreams), added to the player's
 * sources; the first plays when nothing plays yet.
 */
class MovieLinkLoadJob(private val activity: PlayerActivity, private val info: org.valvanix.playerz.scraper.MovieInfo, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val generation = activity.loadGeneration
        val isTv = info.type == "tv" && info.season != null && info.episode != null
        val found = withContext(Dispatchers.IO) {
            runCatching {
                ExternalSourceClient.parseStreams(info.imdbId, info.tmdbId?.toIntOrNull() ?: 0, isTv, info.season, info.episode, info.title, info.year)
            }.getOrDefault(arrayListOf())
        }
        if (generation != activity.loadGeneration) return
        val sources = found.map { link ->
            val type = if (link.url.substringBefore('?').endsWith(".mp4") || link.url.substringBefore('?').endsWith(".mkv")) "Mp4" else "Hls"
            StreamSource(link.name, link.url, link.quality.ifBlank { null }, type)
        }
        PlayerActivity.addSources(activity, sources)
        sources.firstOrNull()?.let { ProviderLoadJob.deliverFirst(activity, generation, DeliveryFlag(), DeliveryFlag(), it) }
        activity.isLoadingLinks = false
        PlayerActivity.onSourceLoadFinished(activity)
    }
}
