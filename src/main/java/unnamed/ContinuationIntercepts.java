package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Kotlin's Continuation.intercepted(): the continuation wrapped by its context's dispatcher. */
public final class ContinuationIntercepts {
    private ContinuationIntercepts() {
    }

    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
