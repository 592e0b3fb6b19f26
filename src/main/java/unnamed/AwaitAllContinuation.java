/*
 * Completion callback for one of several awaited values that share a counter in state. A failure
 * goes to the continuation's o and, when that returns a token, to s and then to the disposer's a,
 * without touching the counter. A success decrements the shared count, and the callback that
 * brings it to zero collects f() from each entry of state.a, in array order, and resumes the
 * continuation with that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AwaitAllContinuation extends lH {
    /**
     * Lets b read the disposer atomically; it is read only after the continuation has returned a
     * failure token.
     */
    public static final AtomicReferenceFieldUpdater DISPOSER = AtomicReferenceFieldUpdater.newUpdater(AwaitAllContinuation.class, Object.class, "_disposer$volatile");
    public final M8 state;
    private volatile Object _disposer$volatile;
    public Jr handle;
    public final Fe continuation;

    public AwaitAllContinuation(M8 state, Ge continuation) {
        this.state = state;
        this.continuation = continuation;
    }

    @Override
    public final void b(Throwable cause) {
        Fe cont = this.continuation;
        if (cause != null) {
            MG0 token = cont.o(cause);
            if (token != null) {
                cont.s(token);
                L8 disposer = (L8) DISPOSER.get(this);
                if (disposer != null) {
                    disposer.a();
                    return;
                }
                return;
            }
            return;
        }
        // The last completed deferred resumes the caller with all results.
        if (M8.b.decrementAndGet(this.state) == 0) {
            Wp[] deferreds = this.state.a;
            ArrayList results = new ArrayList(deferreds.length);
            for (Wp deferred : deferreds) {
                results.add(deferred.f());
            }
            cont.resumeWith(results);
        }
    }
}
