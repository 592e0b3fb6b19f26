package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls [device] up to four times, stopping once the timestamp it reports is
 * within ten seconds of [initialTs].
 */
suspend fun CoroutineScope.pollSource(initialTs: Long, device: DeviceInfo) {
    repeat(4) { attempt ->
        delay(if (attempt == 0) 1200L else 2000L)
        val currentTs = runCatching { withContext(Fr.b, FetchSourceTask(device))?.first }
            .getOrNull() ?: 0L
        // A failed fetch reads as 0L.
        if (kotlin.math.abs(currentTs - initialTs) < 10_000L) return
        runCatching {
            withContext(Fr.b, CheckTimestampTask(initialTs, device = device))
        }
    }
}
