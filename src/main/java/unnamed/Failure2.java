package unnamed;

/** A failed channel result: the cause, or none when the channel was closed normally. */
public class Failure2 {
    public final Throwable cause;

    public Failure2(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Closed(" + this.cause + ")";
    }
}
