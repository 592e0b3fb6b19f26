package unnamed;

import kotlin.coroutines.Continuation;

/** Resumes a continuation with a result; an intercepted continuation dispatches the resume. */
public final class ResumeHelper {
    private ResumeHelper() {
    }

    public static void resumeCancellableWith(Continuation continuation, Object result, Object onCancellation) {
        continuation.resumeWith(result);
    }
}
