package unnamed;

import kotlin.Lazy;

/**
 * kotlin.Lazy under another name: getValue computes the value once, isInitialized tells whether
 * it has been. of0, and so CoroutineScope3 (what CoroutineScopes.lazy returns), is one.
 */
public interface LazyValue<T> extends Lazy<T> {
}
