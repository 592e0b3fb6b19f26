package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * A title's outside ids as the "lite" API gives them. The aggregate search (searchAggregateJob)
 * calls them ProviderResolvedQuery: its query is the id the lite pages are asked by.
 */
data class SearchQuery(val imdbId: String, val kinopoiskId: String) {
    val query: String get() = imdbId

    fun copy(query: String): SearchQuery = SearchQuery(query, kinopoiskId)
}

/** The ids under the aggregate search's names. */
fun ProviderResolvedQuery(query: String, kinopoisk: String): SearchQuery = SearchQuery(query, kinopoisk)

/** One stream an addon host lists for a title: its URL, names, quality and audio language. */
data class TrackingRequest(
    val url: String,
    val name: String,
    val host: String,
    val quality: String,
    val language: String,
    val reported: Boolean,
)

/** The client of the outside sources (8 s to connect, 12 s to read). */
object HttpClients {
    fun newBuilder(): HttpClientBuilder = HttpClientBuilder().connectTimeout(8L, TimeUnit.SECONDS).readTimeout(12L, TimeUnit.SECONDS)

    /** The same settings on OkHttp's own builder, as the stream probe (HttpMediaUtils) takes it. */
    @JvmStatic
    fun create(): CU = CU().apply { builder.connectTimeout(8L, TimeUnit.SECONDS).readTimeout(12L, TimeUnit.SECONDS) }
}

/** The stream URLs a "lite" page offers: its data-json entries whose method is "play". */
class YI(
    private val page: String,
    private val title: String,
    private val searchSiteId: String,
    completion: Any?,
) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> =
        ExternalSourceClient.extractDataJson(page).mapNotNull { entry ->
            runCatching { JsonObject(entry) }.getOrNull()
                ?.takeIf { it.optString("method", "") == "play" }
                ?.optString("url", "")?.takeIf { it.startsWith("http") }
        }.distinct()
}

/**
 * The found stream [links] (collectStreams), each checked (awaitAll, DelayedTrackingJob) at most
 * [limiter]'s permits at a time; those that answer go into [collected].
 */
class AwaitAllLambda(
    private val links: List<String>,
    private val limiter: Semaphore,
    private val year: Int?,
    private val collected: MutableList<String>,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.awaitAll(links, limiter, year, collected)
}
