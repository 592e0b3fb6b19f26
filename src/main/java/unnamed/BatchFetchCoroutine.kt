/*
 * Starts one async child in the receiver scope per item, each running TimedSemaphoreJob with the
 * same semaphore, counter, outputs list and request settings, then suspends until every child has
 * finished. An empty item list starts nothing and returns at once.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

suspend fun CoroutineScope.fetchBatches(
        items: List<String>,
        semaphore: Semaphore,
        completedCount: AtomicInteger,
        outputs: List<Any?>,
        concurrency: Int,
        baseUrl: String,
        title: String,
        locale: String,
        forceRefresh: Boolean,
        options: SearchQuery,
        referer: String
    ) {
            val deferreds = items.map { item ->
                        async {
                            TimedSemaphoreJob(
                                            semaphore,
                                            completedCount,
                                            outputs,
                                            item,
                                            concurrency,
                                            baseUrl,
                                            title,
                                            locale,
                                            forceRefresh,
                                            options,
                                            referer,
                            )
                        }
                    }
            // Awaits in list order; if a child failed, await rethrows its exception here and the
            // loop stops awaiting the rest.
            for (deferred in deferreds) {
                deferred.await()
            }
        }
