package unnamed;

import kotlin.Lazy;

/**
 * kotlin.Lazy under its obfuscated name: getValue computes the value once, isInitialized tells
 * whether it has been. CoroutineScope3 (what CoroutineScopes.create returns) is one.
 */
public interface of0<T> extends Lazy<T> {
}
