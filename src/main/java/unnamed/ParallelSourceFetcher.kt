/*
 * Runs parallelPageFetcher concurrently for every source index except excludedIndex, sharing the
 * lock, results and counter, and returns their results in index order.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex

internal suspend fun CoroutineScope.parallelSourceFetcher(
    excludedIndex: Int,
    request: SourceProvider,
    lock: Mutex,
    title: String,
    year: String,
    sources: ArrayList<Int>,
    results: ArrayList<Source>,
    counter: AtomicInteger,
    fetchers: Array<List<ResolverEntry>?>
): List<Any?> {
    // With three sources and excludedIndex 1, fetchers run for indices 0 and 2.
    return sources.indices
        .filter { it != excludedIndex }
        .map { otherIndex ->
            async {
                parallelPageFetcher(otherIndex, request, lock, title, year, sources, results, counter, fetchers)
            }
        }
        .awaitAll()
}
