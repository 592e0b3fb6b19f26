/*
 * Coroutine continuation that settles the race between a result arriving and the caller deciding
 * to suspend. It does this with one volatile int that is changed only through an atomic field
 * updater, and every resume goes through tryResume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class DecisionContinuation extends ScopedCoroutine {
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(DecisionContinuation.class, "_decision$volatile");
    private volatile int _decision$volatile;

    @Override
    public final void resumeWith(Object obj) {
        tryResume(obj);
    }

    @Override
    public final void tryResume(Object obj) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        do {
            atomicIntegerFieldUpdater = decisionUpdater;
            int decision = atomicIntegerFieldUpdater.get(this);
            // 0 means undecided: a compare-and-set to 2 records that the result came first, and
            // the loop retries if another thread changed the value in the meantime. 1 sends the
            // recovered result to the intercepted delegate, and any other value throws because the
            // continuation was already resumed.
            if (decision != 0) {
                if (decision != 1) {
                    throw new IllegalStateException("Already resumed".toString());
                }
                ResumeHelper.resumeCancellableWith(ContinuationIntercepts.intercepted(delegate), ResultRecovery.recoverResult(obj), null);
                return;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, 0, 2));
    }

    public DecisionContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
