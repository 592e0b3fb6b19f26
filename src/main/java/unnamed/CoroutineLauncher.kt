package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The coroutine builders (kotlinx.coroutines BuildersKt) as Java-callable statics.
 */
object CoroutineLauncher {

    /**
     * launch$default: starts [block] in [scope] and returns its Job. Bit 1 of [mask] means the
     * context was left out (EmptyCoroutineContext); bit 2 means the default start. Callers pass
     * 3 (scope's own context) or 2 (with [context], e.g. a dispatcher).
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job {
        val ctx = if (mask and 1 != 0) EmptyCoroutineContext else context!!
        return scope.launch(ctx, block = block)
    }

    /** runBlocking$default: runs [block] on the calling thread until done and returns its result. */
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(EmptyCoroutineContext, block)
}
