package unnamed;

/**
 * A no-argument function giving a value, e.g. a lazy initializer (LazyProvider):
 * kotlin.jvm.functions.Function0 under another name (see uz).
 */
public interface ValueFunction extends uz {
}
