/*
 * Class initialisation builds a marker stack frame and resolves two class names, with fixed
 * fallbacks. The marker frame is named after CoroutineFrameMarker's simple name with a
 * "_COROUTINE." prefix and copies the file and line of a fresh exception's first frame. Each
 * class-name lookup is wrapped so that a throwable becomes a failure value instead of aborting
 * initialisation. Result.exceptionOrNull then selects a fixed name in place of the looked-up one.
 */
package unnamed;

import unnamed.results.Result;

public abstract class CoroutineDebugInfo {
    /**
     * Assigned 0 in the static block and never changed afterwards.
     */
    public static final int CHECK_OWNERSHIP;

    static {
        CHECK_OWNERSHIP = 0;
        Throwable th = new Exception();
        String simpleName = CoroutineFrameMarker.class.getSimpleName();
        StackTraceElement stackTraceElement3 = th.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement3.getFileName(), stackTraceElement3.getLineNumber());
        Object createFailure;
        // Any throwable from the lookup becomes a failure value, so class initialisation keeps
        // going.
        try {
            createFailure = ContinuationImplMarker.class.getCanonicalName();
        } catch (Throwable th2) {
            createFailure = ResultKt.createFailure(th2);
        }
        // Fall back to the known class names when the canonical name cannot be read
        String baseContinuationName = (String) (Result.exceptionOrNull(createFailure) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : createFailure);
        Object createFailure2;
        try {
            createFailure2 = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable th4) {
            createFailure2 = ResultKt.createFailure(th4);
        }
        // Same pattern as above: a failed canonical-name lookup yields the fixed recovery class
        // name.
        String recoveryName = (String) (Result.exceptionOrNull(createFailure2) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : createFailure2);
    }
}
