package unnamed;

/** The failure that Results.failure makes: a result that holds the Throwable instead of a value. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
