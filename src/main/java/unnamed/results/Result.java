package unnamed.results;

import unnamed.ResultChecks;

/**
 * kotlin.Result's static exceptionOrNull under its obfuscated name a: the failure of a result
 * value, or null. It lives outside package unnamed so the Kotlin files there keep seeing
 * kotlin.Result; Java files import it.
 */
public final class Result {
    private Result() {
    }

    public static Throwable a(Object result) {
        return ResultChecks.exceptionOrNull(result);
    }

    /** The failure of a result value, or null (kotlin.Result.exceptionOrNull). */
    public static Throwable exceptionOrNull(Object result) {
        return ResultChecks.exceptionOrNull(result);
    }
}
