package unnamed;

/**
 * kotlin.ResultKt under the names the code calls: a result value is either the value itself or a
 * failure wrapping a Throwable. a and b are the obfuscated names.
 */
public class ResultKt {
    protected ResultKt() {
    }

    /** Wraps the throwable as a failed result value. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Obfuscated name of createFailure. */
    public static Object a(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Throws the wrapped exception when the result value is a failure. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Obfuscated name of throwOnFailure. */
    public static void b(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
