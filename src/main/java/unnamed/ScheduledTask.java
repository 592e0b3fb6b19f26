package unnamed;

/** A task that an event loop runs after a delay. */
public interface ScheduledTask extends Runnable {
}
