package unnamed

import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Searches the providers for the player's title (searchProviders, each through providerFetchJob);
 * ProviderUpdater adds each provider's streams to the player's sources.
 */
class ProviderLoadJob(private val activity: PlayerActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = activity.movieInfo ?: return
        val generation = activity.loadGeneration
        val isTv = info.type == "tv" && info.season != null && info.episode != null
        ProviderRepository.items[activity.currentItemKey()] = info
        activity.totalCount += ProviderRepository.getProviders(isTv).size
        coroutineScope {
            searchProviders(this, isTv, info.title, Locale.getDefault().language, info.year?.toIntOrNull(), info.season,
                emptyMap(), info.episode, ProviderResultHolder(activity, generation))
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
 * The title's streams on the addon hosts (ExternalSourceClient.parseStreams), then those the lite
 * sources find, added to the player's sources; the first plays when nothing plays yet.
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
        // The scraping backend's source (its server-sent events, loadMovieInfoList).
        val backend = withContext(Dispatchers.IO) { runCatching { loadMovieInfoList(info) as StreamSource? }.getOrNull() }
        if (generation != activity.loadGeneration) return
        backend?.let { PlayerActivity.addSources(activity, listOf(it)); ProviderLoadJob.deliverFirst(activity, generation, DeliveryFlag(), DeliveryFlag(), it) }
        // Then the lite sources, in each of their languages (the aggregate search, loadMovie).
        for (language in ExternalSourceClient.emptyTags.distinct()) {
            val lite = runCatching { loadMovie(info, language) }.getOrDefault(emptyList())
            if (generation != activity.loadGeneration) return
            PlayerActivity.addSources(activity, lite)
            lite.firstOrNull()?.let { ProviderLoadJob.deliverFirst(activity, generation, DeliveryFlag(), DeliveryFlag(), it) }
        }
        activity.isLoadingLinks = false
        PlayerActivity.onSourceLoadFinished(activity)
    }
}
