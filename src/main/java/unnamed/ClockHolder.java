/*
 * Wraps a single Clock reference that is fixed at construction.
 */
package unnamed;

public final class ClockHolder {
    public final Clock clock;

    public ClockHolder(Clock clock) {
        this.clock = clock;
    }
}
