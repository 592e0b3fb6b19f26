/*
 * Suspends until the given deferred completes and returns its value.
 */
package unnamed

import kotlinx.coroutines.Deferred

internal suspend fun appAwaitOkStringImpl(
    deferred: Deferred<Any?>,
): Any? {
    return deferred.await()
}
