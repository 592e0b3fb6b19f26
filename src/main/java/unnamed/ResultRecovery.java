package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

/** A coroutine's final state as a Result: a failure for an exceptional completion, else the value. */
public final class ResultRecovery {
    private ResultRecovery() {
    }

    public static Object recoverResult(Object state) {
        if (state instanceof CompletedExceptionally) {
            return kotlin.ResultKt.createFailure(((CompletedExceptionally) state).cause);
        }
        return state;
    }
}
