package unnamed;

/**
 * A future whose value is set once (Guava's abstract future): atomicHelper sets it only while it
 * is still expect, and complete wakes the threads that wait for it.
 */
public abstract class BaseFuture {
    public volatile Object value;

    public static final AtomicHelper atomicHelper = new AtomicHelper();

    public static final class AtomicHelper {
        public boolean casValue(BaseFuture future, Object expect, Object update) {
            synchronized (future) {
                if (future.value != expect) {
                    return false;
                }
                future.value = update;
                return true;
            }
        }
    }

    public static void complete(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    /** Guava's GENERATE_CANCELLATION_CAUSES: whether a cancelled future makes a new cause each time. */
    public static final boolean generateCancellationCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
}
