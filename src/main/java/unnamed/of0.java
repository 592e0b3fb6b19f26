package unnamed;

/**
 * kotlin.Lazy under its obfuscated name (through LazyValue): getValue computes the value once,
 * isInitialized tells whether it has been. CoroutineScope3 (what CoroutineScopes.create returns)
 * is one.
 */
public interface of0<T> extends LazyValue<T> {
}
