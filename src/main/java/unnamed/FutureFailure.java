package unnamed;

/** The value of a future that failed: why it failed. */
public final class FutureFailure {
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        this.exception = exception;
    }
}
