/*
 * Continuation that stores the value it is resumed with and calls back into the owner's resume,
 * passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public TargetState trg;
    public Object result;
    public int label;
    public final ContinuationOwner this$0;

    public SuspendContinuation(ContinuationOwner continuationOwner, Continuation continuation) {
        super(continuation);
        this.this$0 = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks that this is a resumption before control returns to
        // the owner's resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
