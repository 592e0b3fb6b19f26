package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Making and running coroutine scopes (kotlinx.coroutines CoroutineScopeKt).
 */
object ScopeFactory {

    /** CoroutineScope(context): a new scope; a Job is added when [context] has none. */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = create(context)

    /**
     * coroutineScope { }: runs [block] in a child scope and returns once it and every coroutine
     * it started are done; a failure in any of them cancels the rest and is rethrown.
     */
    suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

    suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = runInScope(block)
}
