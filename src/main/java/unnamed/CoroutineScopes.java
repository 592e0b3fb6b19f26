package unnamed;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * lazy { } (kotlin LazyKt.lazy): the initializer runs once, on the first getValue, under a lock;
 * later calls return the same value.
 */
public final class CoroutineScopes {

    private CoroutineScopes() {
    }

    public static <T> CoroutineScope3<T> create(Function0<? extends T> initializer) {
        return new LazyScope<T>(LazyKt.lazy(initializer));
    }

    public static <T> CoroutineScope3<T> lazy(Function0<? extends T> initializer) {
        return create(initializer);
    }

    /** Hands every call on to the kotlin Lazy. */
    static final class LazyScope<T> implements CoroutineScope3<T>, Serializable {
        private final Lazy<T> lazy;

        LazyScope(Lazy<T> lazy) {
            this.lazy = lazy;
        }

        @Override
        public T getValue() {
            return this.lazy.getValue();
        }

        @Override
        public boolean isInitialized() {
            return this.lazy.isInitialized();
        }

        @Override
        public String toString() {
            return this.lazy.toString();
        }
    }
}
