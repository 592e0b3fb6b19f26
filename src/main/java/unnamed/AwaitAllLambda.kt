/*
 * Starts one async DelayedTrackingJob per item, all sharing the semaphore, retry count and params,
 * then awaits every job in list order.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

suspend fun CoroutineScope.awaitAll(items: List<String>, owner: Semaphore, retryCount: Int?, params: MutableList<String>) {
    items.map { item -> async { DelayedTrackingJob(owner, item, retryCount, params) } }.forEach { it.await() }
}
