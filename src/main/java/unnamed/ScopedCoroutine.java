package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine that runs in the scope of a caller's continuation (delegate); tryResume hands it a
 * result.
 */
public abstract class ScopedCoroutine implements Continuation {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ScopedCoroutine(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    public abstract void tryResume(Object state);
}
