/*
 * Fetches results for one provider, with concurrency limited by a semaphore that callers share
 * across providers. Successful results are cached under the provider's name. Progress is then
 * reported on the main thread using a counter that all fetches share.
 */
package unnamed

import com.velretia.streamflix.providers.Provider
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun providerFetchJob(
    semaphore: Semaphore,
    provider: Provider,
    requested: AtomicInteger,
    media: String,
    query: String,
    logicalQuery: Boolean,
    season: Int?,
    episode: Int?,
    subLanguages: Map<String, String>?,
    timeoutSeconds: Int?,
    limitRef: ProviderResultHolder,
    total: Int
) {
    semaphore.acquire()
    try {
        // A timeout yields null, which counts as an unsuccessful fetch rather than throwing. This
        // 30-second cap is separate from the timeoutSeconds passed to ProviderFetch.
        val results = withTimeoutOrNull(30_000L) {
            ProviderFetch(provider, media, query, logicalQuery, season, episode, subLanguages, timeoutSeconds)
        }
        if (results != null) ProviderCache.cache.put(provider.name, results)
        val successful = results != null
        // Counts every finished fetch, successful or not. For example, the third of 10 providers
        // to finish reports finished=3 with total=10.
        val finished = requested.incrementAndGet()
        withContext(Dispatchers.Main) { ProviderUpdater(limitRef, provider, successful, finished, total) }
    } finally {
        // Releasing in finally returns the permit even after an exception or cancellation, so
        // waiting fetches can proceed.
        semaphore.release()
    }
}
