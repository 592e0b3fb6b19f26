package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs a coroutine block (a suspend lambda object) on another context: withContext. */
object ContextRunner {
    @Suppress("UNCHECKED_CAST")
    suspend fun runIn(context: CoroutineContext, block: Any): Any? =
        withContext(context) { (block as suspend CoroutineScope.() -> Any?).invoke(this) }
}
