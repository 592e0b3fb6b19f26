package unnamed

import android.view.Choreographer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes the continuation when the next frame is drawn. */
class FrameCallbackAdapter(private val continuation: CancellableContinuation<Unit>) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resume(Unit)
    }
}
