package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** kotlinx MainDispatcherLoader under its obfuscated name: a is Dispatchers.Main. */
public final class YL {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();

    private YL() {
    }
}
