package unnamed;

import kotlin.coroutines.CoroutineContext;

/** CoroutineContext.plus under its obfuscated name: c(a, b) is a + b. */
public final class DK0 {
    private DK0() {
    }

    public static CoroutineContext c(CoroutineContext left, CoroutineContext right) {
        return left.plus(right);
    }
}
