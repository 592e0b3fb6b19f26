package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** The request factory of the app's Retrofit copy, as a service method holds it. */
open class RetrofitHolder

/** The call factory (okhttp3.Call.Factory) of the app's Retrofit copy, as a service method holds it. */
open class CallAdapterFactory

/** The response converter of the app's Retrofit copy, as a service method holds it. */
open class AnnotationsHolder

/** Makes the MediaCall that runs a request. */
fun interface CallFactory {
    fun create(request: HttpRequest): Any
}

/** A service method of the app's Retrofit copy: adapt turns a request and its arguments into the result. */
abstract class CallAdapterBase(
    val retrofit: RetrofitHolder,
    val factory: CallAdapterFactory,
    val annotationsHolder: AnnotationsHolder,
) {
    abstract fun adapt(call: HttpRequest, args: Array<Any?>): Any?
}

/** Cancels the call when the coroutine waiting for it is cancelled (kind 0 is the only kind used). */
class CallbackOnCancel(val call: MediaCall, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}

/**
 * Resumes the waiting coroutine with the body of a successful response, or with the failure (an
 * unsuccessful status fails with its code and message).
 */
class ContinuationCallback(val continuation: CancellableContinuation<Any?>, val kind: Int) : ResponseCallback {
    override fun onResponse(call: MediaCall, response: HttpResponse) {
        if (response.isSuccessful) {
            continuation.resume(response.body)
        } else {
            continuation.resumeWithException(IOException("HTTP " + response.code + " " + response.message))
        }
    }

    override fun onFailure(call: MediaCall, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
