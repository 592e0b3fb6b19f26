/*
 * Runs one tracking report under a semaphore permit, capped at nine seconds, then counts it as
 * started and passes started and pending counts to any listener.
 */
package unnamed

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun DelayedTrackingJob(
    lock: Semaphore,
    trackingRequest: String,
    sourceId: Int?,
    eventIds: MutableList<String>
) {
    lock.withPermit {
        withTimeoutOrNull(9000) { requestTrackingReport(trackingRequest, sourceId, eventIds) }
        // Reached even when the report timed out.
        ExternalSourceClient.startedCount.incrementAndGet()
        ExternalSourceClient.onPendingChanged?.invoke(
            ExternalSourceClient.startedCount.get(),
            ExternalSourceClient.pendingCount.get()
        )
    }
}
