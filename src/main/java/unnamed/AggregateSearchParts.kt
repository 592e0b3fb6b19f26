package unnamed

import com.google.common.collect.ImmutableList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource

/**
 * The lite sources' part of the aggregate search (searchAggregateJob): each of the sources [titles]
 * is asked for the title's stream links (fetchBatches), at most [semaphore]'s permits at a time,
 * into [bucket]; each one done counts in [completed] and the progress.
 */
internal suspend fun CoroutineScope.tmdbFetchCoroutine(
    titles: List<String>, semaphore: Semaphore, completed: AtomicInteger, bucket: MutableList<String>, mediaId: Int,
    originalTitle: String?, title: String?, logToken: String?, serial: Boolean, ids: SearchQuery, imdbId: String?,
) = fetchBatches(titles, semaphore, completed, bucket, mediaId, originalTitle.orEmpty(), title.orEmpty(), logToken.orEmpty(), serial, ids, imdbId.orEmpty())

/** The addon hosts' part of the aggregate search: their stream URLs for the title (parseStreams). */
internal fun SearchTask(
    query: String?, mediaId: Int, serial: Boolean, season: Int?, episode: Int?, title: String?, originalTitle: String?, logToken: String?,
): List<String> = ExternalSourceClient.parseStreams(query, mediaId, serial, season, episode, title ?: originalTitle.orEmpty(), null).map { it.url }

object ImmutableListHelper {
    fun <T : Any> toImmutable(list: List<T>): List<T> = ImmutableList.copyOf(list)
}

/**
 * One found stream link checked (DelayedTrackingJob): it goes into [collected] when it answers; one
 * on an UnsupportedHosts host, or that fails, is dropped.
 */
internal suspend fun requestTrackingReport(link: String, sourceId: Int?, collected: MutableList<String>) {
    if (UnsupportedHosts.isUnsupported(link)) return
    val answers = runCatching {
        runInterruptible(Dispatchers.IO) {
            val request = HttpRequestBuilder().url(link).header("Range", "bytes=0-0").build()
            HttpClient(HttpClients.newBuilder()).newCall(request).execute().use { it.isSuccessful }
        }
    }.getOrDefault(false)
    if (answers) collected.add(link)
}

/**
 * The title's streams from the lite sources in [language] (searchAggregateJob), as sources named by
 * its tag; ProviderRepository keeps them under its source name.
 */
suspend fun loadMovie(info: MovieInfo, language: String): List<StreamSource> {
    val isTv = info.type == "tv" && info.season != null && info.episode != null
    val urls = withContext(Dispatchers.IO) {
        searchAggregateJob(language, info.imdbId, info.episode, info.tmdbId?.toIntOrNull() ?: 0, isTv, info.season, info.episode,
            info.title, info.title, null, info.imdbId)
    }
    val sources = urls.map { url ->
        val path = url.substringBefore('?')
        StreamSource(ExternalSourceClient.buildTag(language), url, null, if (path.endsWith(".mp4") || path.endsWith(".mkv")) "Mp4" else "Hls")
    }
    ProviderRepository.found[ExternalSourceClient.buildSourceName(language)] = sources
    return sources
}
