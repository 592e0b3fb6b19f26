package unnamed;

/** A failed result value (kotlin.Result's failure) under the names the player's tick uses. */
public final class Results {
    private Results() {
    }

    public static Failure failure(Throwable exception) {
        return new Failure(exception);
    }

    /** Throws the wrapped exception when a coroutine's result value is a failure. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
