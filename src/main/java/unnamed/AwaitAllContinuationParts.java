package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DisposableHandle;

/** kotlinx's JobNode: the handler a job runs when it completes, with its failure or null. */
abstract class lH {
    public abstract void b(Throwable cause);
}

/** kotlinx's AwaitAll: the deferreds awaited together; b counts down those not completed yet. */
final class M8 {
    public static final AtomicIntegerFieldUpdater b =
            AtomicIntegerFieldUpdater.newUpdater(M8.class, "notCompletedCount");
    public final Wp[] a;
    volatile int notCompletedCount;

    M8(Wp[] a) {
        this.a = a;
        this.notCompletedCount = a.length;
    }
}

/** kotlinx's DisposableHandle under its obfuscated name: the handler's registration on the job. */
interface Jr extends DisposableHandle {
}

/**
 * kotlinx's CancellableContinuation as the await-all handler resumes it: o tries to resume with an
 * exception and gives a token, or null when it was already resumed; s completes that resume.
 */
interface Fe extends Continuation<Object> {
    MG0 o(Throwable cause);

    void s(MG0 token);
}

/** kotlinx's CancellableContinuationImpl: here a real CancellableContinuation behind Fe. */
final class Ge implements Fe {
    private static final MG0 RESUME_TOKEN = new MG0("RESUME_TOKEN", 0);
    public final CancellableContinuation<Object> delegate;
    private Object resumeToken;

    Ge(CancellableContinuation<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }

    @Override
    public MG0 o(Throwable cause) {
        Object token = this.delegate.tryResumeWithException(cause);
        if (token == null) {
            return null;
        }
        this.resumeToken = token;
        return RESUME_TOKEN;
    }

    @Override
    public void s(MG0 token) {
        this.delegate.completeResume(this.resumeToken);
    }
}

/** kotlinx's AwaitAll.DisposeHandlersOnCancel: a disposes every node's handle on its job. */
final class L8 {
    public final AwaitAllContinuation[] nodes;

    L8(AwaitAllContinuation[] nodes) {
        this.nodes = nodes;
    }

    public void a() {
        for (AwaitAllContinuation node : this.nodes) {
            node.handle.dispose();
        }
    }
}

/** kotlinx's Deferred as the await-all state holds it: f gives its completed value. */
final class Wp {
    public final Deferred deferred;

    Wp(Deferred deferred) {
        this.deferred = deferred;
    }

    public Object f() {
        return this.deferred.getCompleted();
    }
}
