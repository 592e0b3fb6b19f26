/*
 * Closes each resource held in the view model's registry, under the registry's lock, and then
 * calls the onCleared hook that subclasses can override.
 */
package unnamed;

public abstract class ClosableViewModel {

    public final CloseableRegistry registry = new CloseableRegistry();

    public final void close() {
        // The isClosed flag is a fast path to avoid acquiring the lock
        // if we're already closed.
        CloseableRegistry nullSafeRegistry = registry;
        if (nullSafeRegistry != null && !nullSafeRegistry.isClosed) {
            // The flag is set before the lock is taken, so a later close skips the loops. Keyed
            // resources are closed but stay in their map, while the plain list is emptied.
            nullSafeRegistry.isClosed = true;
            synchronized (nullSafeRegistry.lock) {
                for (AutoCloseable value : nullSafeRegistry.keyedCloseables.values()) {
                    CloseableRegistry.closeResource(value);
                }
                for (AutoCloseable autoCloseable : nullSafeRegistry.closeables) {
                    CloseableRegistry.closeResource(autoCloseable);
                }
                nullSafeRegistry.closeables.clear();
            }
        }
        // Runs on every call to close, including repeated ones.
        onCleared();
    }

    public void onCleared() {
    }
}
