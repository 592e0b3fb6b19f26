package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * A CoroutineScope holding a context, as kotlinx's ContextScope does (what CoroutineScope(context)
 * returns). QK0.a makes one; it is a real CoroutineScope for launch and friends.
 */
public final class ql implements CoroutineScope {
    private final CoroutineContext coroutineContext;

    public ql(CoroutineContext context) {
        this.coroutineContext = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
