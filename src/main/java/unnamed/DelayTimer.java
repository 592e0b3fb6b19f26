package unnamed;

/** A delay of delayMs, measured from start. */
public final class DelayTimer {
    public final long delayMs;

    public DelayTimer(long delayMs) {
        this.delayMs = delayMs;
    }
}
