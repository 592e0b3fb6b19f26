/*
 * Small runtime helpers: cast checks that reject Kotlin read-only map views and functions of the
 * wrong arity with a ClassCastException, a bridge that suspends until a MediaCall's enqueued
 * callback resumes it, a way to rethrow an exception after a real suspension, and a
 * compare-and-set retry loop over a field updater.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

val resumeToken = MG0("RESUME_TOKEN", 4)

fun <K, V> asMutableMap(map: LinkedHashMap<K, V>): MutableMap<K, V> {
        // Passes any map without KMappedMarker, and any that also carries KMutableMap; only a
        // read-only Kotlin view reaches the throw.
        if ((map !is KMappedMarker) || (map is KMutableMap)) {
            return map
        }
        throwClassCastException(map, "kotlin.collections.MutableMap")
}

/**
 * The cancellation handler is attached before enqueue, so a cancel that arrives while the call is
 * in flight reaches CallbackOnCancel together with the call.
 */
suspend fun awaitCancellable(mediaCall: MediaCall): Any? = suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation(CallbackOnCancel(mediaCall, 0))
            mediaCall.enqueue(ContinuationCallback(cont, 0))
        }

fun checkFunctionType(i: Int, o: Any?) {
        if ((o == null) || isFunctionOfArity(i, o)) {
            return
        }
        throwClassCastException(o, "kotlin.jvm.functions.Function" + i)
}

fun isFunctionOfArity(i: Int, obj: Any?): Boolean {
        // FunctionBase reports its own arity; other functions are matched by interface, and
        // anything unmatched gives -1, which equals no valid arity. Example: a two-argument lambda
        // passes for i = 2 and fails for i = 3.
        return (obj is Function<*>) && (when (obj) {
            is FunctionBase<*> -> obj.arity
            is Function0<*> -> 0
            is Function1<*, *> -> 1
            is Function2<*, *, *> -> 2
            is Function3<*, *, *, *> -> 3
            is Function4<*, *, *, *, *> -> 4
            is Function6<*, *, *, *, *, *, *> -> 6
            else -> -1
        }) == i
    }

// Suspends and hands the exception back to the caller from a task on the default dispatcher
suspend fun dispatchException(th: Throwable): Nothing {
        suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
            Dispatchers.Default.dispatch(continuation.context, Runnable {
                // intercepted() routes the resume through the caller's own dispatcher, so the
                // exception surfaces in the caller's context after the Default task runs.
                continuation.intercepted().resumeWithException(th)
            })
            COROUTINE_SUSPENDED
        }
}

fun throwClassCastException(obj: Any?, str: String): Nothing {
            val exception = ClassCastException((if (obj == null) "null" else obj.javaClass.name) + " cannot be cast to " + str)
            CG.k(exception, "unnamed.CoroutineHelpersKt")
            throw exception
    }

fun casWithRetry(
        updater: AtomicReferenceFieldUpdater<Any, Any?>,
        kind: Any,
        callback: Any?,
        token: Any?
    ): Boolean {
        // Retries only while the field still holds callback; once another value is there, for
        // example a different token, it returns false.
        do {
            if (updater.compareAndSet(kind, callback, token)) {
                return true
            }
        } while ((updater.get(kind) === callback) || (updater.get(kind) === callback))
        return false
    }

/** awaitCancellable in the form SuspendCallAdapter calls it. */
@JvmName("awaitCancellableCall")
suspend fun MediaCall.awaitCancellable(): Any? = awaitCancellable(this)

/** Throws this from a task on the default dispatcher, after a suspension (dispatchException). */
suspend fun Throwable.throwSuspending(): Nothing = dispatchException(this)
