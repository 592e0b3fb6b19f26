package unnamed

import android.os.Handler
import android.view.Choreographer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/** FrameDispatcher's coroutine dispatcher on the main thread's async [handler] (kotlinx-coroutines-android). */
class HandlerWrapper(handler: Handler) {
    val dispatcher: HandlerDispatcher = handler.asCoroutineDispatcher()
}

/** Resumes [continuation] at the next frame, as FrameDispatcher.awaitFrame waits for it. */
class FrameCallbackAdapter(private val continuation: CancellableContinuation<Unit>) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = continuation.resume(Unit)
}
