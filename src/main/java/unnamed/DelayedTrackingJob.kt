package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun delayedTrackingJob(
    lock: Mutex,
    trackingRequest: TrackingRequest,
    sourceId: Int?,
    eventIds: List<Int>
) {
    lock.withLock {
        // Runs under the lock, and startedCount advances even when the 9-second report times out
        // or its result is dropped.
        withTimeoutOrNull(9000) { requestTrackingReport(trackingRequest, sourceId, eventIds) }
        ExternalSourceClient.startedCount.incrementAndGet()
        ExternalSourceClient.onPendingChanged?.invoke(
            ExternalSourceClient.startedCount.get(),
            ExternalSourceClient.pendingCount.get()
        )
    }
}
