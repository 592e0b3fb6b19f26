/*
 * Wraps a Provider2 and caches the object its delegate returns, so later get calls return that
 * object without calling the delegate again.
 */
package unnamed;

public final class ScopedProvider implements Provider2 {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider2 delegate;

    public volatile Object instance;

    /**
     * An existing ScopedProvider is returned as is rather than wrapped a second time.
     */
    public static Provider2 of(Provider2 delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    public final Object get() {
        Object val = this.instance;
        Object obj = UNINITIALIZED;
        // Double-checked: the volatile read avoids the lock once a value is cached, and the repeat
        // check inside the lock catches a value another thread stored meanwhile.
        if (val == obj) {
            synchronized (this) {
                val = this.instance;
                if (val == obj) {
                    val = this.delegate.get();
                    // The reentrant lock lets the delegate call back into get on this thread. An
                    // equal stored value is accepted, and a different one throws.
                    Object toStore = this.instance;
                    if (toStore != obj && toStore != val) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + toStore + " & " + val + ". This is likely due to a circular dependency.");
                    }
                    this.instance = val;
                    this.delegate = null;
                }
            }
        }
        return val;
    }
}
