package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The fold steps of CoroutineContext arithmetic. */
object ContextFoldOperations {
    /**
     * Adds element to acc, replacing an element with the same key; the continuation interceptor
     * is kept last, so it is found first.
     */
    val merge: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element ->
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) {
            element
        } else {
            val interceptor = removed[ContinuationInterceptor]
            if (interceptor == null) {
                CombinedContext(element, removed)
            } else {
                val left = removed.minusKey(ContinuationInterceptor)
                if (left === EmptyCoroutineContext) {
                    CombinedContext(interceptor, element)
                } else {
                    CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }
    }
}
