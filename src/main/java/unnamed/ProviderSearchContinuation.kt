/*
 * Queries every provider the repository returns for the episode or movie case in parallel on the
 * IO dispatcher, with a semaphore limiting how many run together. It suspends until every search
 * finishes. Each search gets the same AtomicInteger and the provider total, so the calls share one
 * counter.
 */
package unnamed

import com.velretia.streamflix.providers.Provider
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun searchProviders(
    scope: CoroutineScope,
    isEpisode: Boolean,
    title: String,
    language: String,
    year: Int?,
    season: Int?,
    extras: Map<String, String>,
    episode: Int?,
    mapper: ProviderResultHolder,
) {
    val activeProviders: List<Provider> = ProviderRepository.getProviders(isEpisode)
    val totalCount = activeProviders.size
    val progress = AtomicInteger(0)
    // At most six providers are queried at the same time
    val semaphore = Semaphore(6)
    activeProviders.map { provider ->
        scope.async(Dispatchers.IO) {
            semaphore.withPermit {
                mapper.searchProvider(provider, title, language, isEpisode, year, season, extras, episode, progress, totalCount)
            }
        }
    }.forEach { it.await() }
}
