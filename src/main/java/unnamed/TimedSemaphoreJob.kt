package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeout

/**
 * Runs one job while holding a permit of [semaphore], with a 20-second timeout,
 * and counts it as completed once it has finished.
 */
internal suspend inline fun TimedSemaphoreJob(
    semaphore: Semaphore,
    completed: AtomicInteger,
    total: List<*>,
    input: String,
    index: Int,
    language: String,
    query: String,
    targetType: String,
    useNative: Boolean,
    extras: Extras,
    resolutionLabel: String
) {
    // The permit is taken before try, so finally releases only a permit that is actually held.
    semaphore.acquire()
    try {
        withTimeout(20_000L) {
            ProgramIdentity(
                total,
                input,
                index,
                language,
                query,
                targetType,
                useNative,
                extras,
                resolutionLabel,
            )
        }
        // The counters advance only on success; a timeout throws past them, while finally still
        // frees the permit.
        completed.incrementAndGet()
        JobCoordinator.doneCount.incrementAndGet()
        JobCoordinator.notifyProgress()
    } finally {
        semaphore.release()
    }
}
