/*
 * Serves as the base for a task that resumes a coroutine continuation when a dispatcher runs it.
 * run takes the pending state from the subclass and installs the continuation's thread context. It
 * then resumes with a failure, a cancellation or the value, and restores the context afterwards.
 * Errors thrown by this machinery are wrapped and sent to the context's exception handler instead
 * of escaping run.
 */
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : TaskBase(0, TaskMode.DEFAULT) {
    public abstract fun getDelegate(): kotlin.coroutines.Continuation<T>
    public abstract fun takeState(): Any?
    public abstract fun cancelResult(state: Any?, cause: CancellationException?)

    public open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause
    @Suppress("UNCHECKED_CAST")
    public open fun <T> getSuccessfulResult(state: Any?): T = state as T

    /**
     * Merges the two failures into one: the finally-block error becomes suppressed under the main
     * one, and either one alone is reported by itself.
     */
    public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException!!
        val reason = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause)
        getDelegate().context.handleCoroutineException(reason)
    }

    final override fun run() {
        var fatalException: Throwable? = null
        val taskContext = this.taskContext
        try {
            @Suppress("UNCHECKED_CAST")
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            // Keeps oldValue because restoreThreadContext needs it to undo this step.
            val oldValue = updateThreadContext(context, countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val state = takeState()
                var exception = getExceptionalResult(state)
                // Checks the Job only for a success in a cancellable mode; an exceptional state
                // resumes with its own failure even when the job was cancelled.
                var job: Job? = if (exception == null && resumeMode.isCancellableMode) continuation.context[Job] else null
                // Lets a cancelled job win over a stored value: cancelResult lets the subclass
                // dispose of the state, then the continuation receives the cancellation exception.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                // Restores the context only if clearThreadContext returns true, whenever an
                // undispatched completion is present.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // only the presence of the task context is checked once the task is done
            val result = runCatching { taskContext.javaClass }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
