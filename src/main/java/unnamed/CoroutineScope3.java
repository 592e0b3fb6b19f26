package unnamed;

import kotlin.Lazy;

/**
 * A kotlin.Lazy (getValue computes the value once, isInitialized tells whether it has been).
 * CoroutineScopes.create makes one.
 */
public interface CoroutineScope3<T> extends of0<T> {
}
