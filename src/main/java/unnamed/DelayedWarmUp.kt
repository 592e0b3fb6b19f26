package unnamed

import kotlinx.coroutines.delay

/** Waits 3 s, then runs the warm-up; failures are ignored. */
internal suspend fun delayedWarmUp() {
        delay(3000L)
        // Exceptions from the warm-up are caught here and never reach the caller.
        runCatching { WarmUpRunner.run() }.onFailure { it.message }
    }
