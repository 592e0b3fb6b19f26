package unnamed;

/** Work run inside the event store's lock (datatransport's critical section). */
public interface GuardedAction {
    Object execute();
}
