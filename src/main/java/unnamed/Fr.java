package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines.Dispatchers under its obfuscated name: a is Dispatchers.Default, b is
 * Dispatchers.IO (the same object as DispatchersIo.INSTANCE).
 */
public final class Fr {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
    public static final CoroutineDispatcher b = DispatchersIo.INSTANCE;

    private Fr() {
    }
}
