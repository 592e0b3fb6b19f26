/*
 * Turns an HTTP call into a suspend call by starting a waiting coroutine directly on the caller's
 * continuation, which is taken from the argument array. adapt creates a MediaCall through
 * callFactory. It then either waits for any response and yields Unit, or awaits the body with
 * support for cancellation. The value it returns is either the coroutine's immediate result or
 * COROUTINE_SUSPENDED, as the suspend calling convention requires.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ResponseCallback as Callback

class SuspendCallAdapter(
    retrofit: RetrofitHolder,
    factory: CallAdapterFactory,
    annotationsHolder: AnnotationsHolder,
    private val callFactory: CallFactory,
    private val returnsUnit: Boolean // True if the function returns Unit
) : CallAdapterBase(retrofit, factory, annotationsHolder) {

    override fun adapt(call: HttpRequest, args: Array<Any?>): Any? {
        val okHttpCall = callFactory.create(call) as MediaCall
        // The caller's continuation is passed as the last argument
        @Suppress("UNCHECKED_CAST")
        val completion = args[args.size - 1] as Continuation<Any?>

        try {
            if (returnsUnit) {
                val awaitUnit: suspend () -> Any? = {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        continuation.invokeOnCancellation { okHttpCall.cancel() }
                        okHttpCall.enqueue(object : Callback {
                            override fun onResponse(call: MediaCall, response: HttpResponse) {
                                // Every response resumes with Unit, because the status is not
                                // checked and the body is not read.
                                continuation.resume(Unit)
                            }
                            override fun onFailure(call: MediaCall, t: Throwable) {
                                continuation.resumeWithException(t)
                            }
                        })
                    }
                }
                return awaitUnit.startCoroutineUninterceptedOrReturn(completion)
            }

            val awaitBody: suspend () -> Any? = { okHttpCall.awaitCancellable() }
            return awaitBody.startCoroutineUninterceptedOrReturn(completion)
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            // Any other failure is passed to a coroutine started on the caller's continuation.
            // adapt then reports COROUTINE_SUSPENDED, so the caller gets its outcome through that
            // continuation.
            val rethrow: suspend () -> Any? = { e.throwSuspending() }
            rethrow.startCoroutineUninterceptedOrReturn(completion)
            return COROUTINE_SUSPENDED
        }
    }
}
