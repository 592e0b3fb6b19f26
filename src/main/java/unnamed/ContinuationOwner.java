package unnamed;

import kotlin.coroutines.Continuation;

/** Owns a suspend function whose state frame (SuspendContinuation) resumes it. */
public interface ContinuationOwner {
    Object resume(Object argument, Continuation continuation);
}
