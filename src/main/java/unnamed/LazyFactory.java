package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * lazy { } under another name: hands on to CoroutineScopes.create (kotlin LazyKt.lazy, the
 * initializer runs once, on the first getValue).
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static <T> CoroutineScope3<T> create(Function0<? extends T> initializer) {
        return CoroutineScopes.create(initializer);
    }
}
