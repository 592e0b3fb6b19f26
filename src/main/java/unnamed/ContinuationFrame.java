package unnamed;

import kotlin.coroutines.Continuation;

/** The state frame of a suspend function (kotlin's ContinuationImpl, as ul) under another name. */
public abstract class ContinuationFrame extends ul {
    public ContinuationFrame(Continuation<Object> completion) {
        super(completion);
    }
}
