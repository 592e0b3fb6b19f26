package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Other name of kotlin.coroutines.jvm.internal.ContinuationImpl: the state frame of a suspend
 * function. The context comes from the completion, and resumeWith runs invokeSuspend.
 */
public abstract class ul extends ContinuationImpl implements sl {
    public ul(Continuation<Object> completion) {
        super(completion);
    }
}
