/*
 * Suspends coroutines until the next display frame by posting Choreographer frame callbacks that
 * wrap the continuation in a FrameCallbackAdapter. postOnNextFrame caches a Choreographer in a
 * volatile field the first time it runs. awaitFrame uses the cached instance directly once it
 * exists; before that, it moves the posting onto the main looper, because
 * Choreographer.getInstance returns the calling thread's instance. createHandler builds an
 * asynchronous Handler, picking the API by SDK level.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

object FrameDispatcher {
    /**
     * Volatile so that a Choreographer cached on the main thread is visible to awaitFrame callers
     * on other threads.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Computed once, when the object is initialised; any exception from createHandler leaves it
     * null instead of failing initialisation.
     */
    private val handler: HandlerWrapper? = run {
        try {
            HandlerWrapper(createHandler(Looper.getMainLooper()))
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun postOnNextFrame(cont: CancellableContinuation<Unit>) {
        // cache the Choreographer on first use
        val ch = choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }
        ch.postFrameCallback(FrameCallbackAdapter(cont))
    }


    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Handler.createAsync is a static method from API 28, so it is invoked with a null
            // receiver.
            val ctor = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            ctor.invoke(null, looper) as Handler
        } else {
            try {
                // Handler(looper, callback, async) constructor via reflection
                val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                // A null callback and true give a Handler whose messages are asynchronous.
                ctor.newInstance(looper, null, true)
            } catch (nssme: NoSuchMethodException) {
                // fallback to normal Handler
                Handler(looper)
            }
        }
    }

    // suspends until the next frame (uses Choreographer if possible)
    @JvmStatic
    suspend fun awaitFrame() {
        val ch = choreographer
        if (ch != null) {
            // if we have Choreographer, post and resume
            suspendCancellableCoroutine<Unit> { cont ->
                ch.postFrameCallback(FrameCallbackAdapter(cont))
            }
        } else {
            // fallback: ensure we're on main and then post to Choreographer
            suspendCancellableCoroutine<Unit> { cont ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    postOnNextFrame(cont)
                } else {
                    // Dispatching with the continuation's context runs postOnNextFrame on the main
                    // thread, so the main thread's Choreographer is the one cached.
                    Dispatchers.Main.dispatch(cont.context, Runnable { postOnNextFrame(cont) })
                }
            }
        }
    }
}
