package unnamed;

/**
 * The failed result the skip action tests for (kotlin.Result's failure under another name); the
 * failures it meets come from ResultKt.createFailure, which makes kotlin's own.
 */
public final class ResultFailure {
    private ResultFailure() {
    }
}
