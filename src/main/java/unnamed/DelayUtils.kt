package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Timed waits: [withTimeout] gives null when [block] does not finish in [timeoutMs]. */
object DelayUtils {
    suspend fun <T> withTimeout(timeoutMs: Long, block: suspend CoroutineScope.() -> T?): T? = withTimeoutOrNull(timeoutMs, block)
}
