package unnamed;

/** kotlin.Result.exceptionOrNull for a result value: the failure's throwable, null for a value. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
