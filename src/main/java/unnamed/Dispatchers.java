package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** kotlinx.coroutines.Dispatchers as the skip action names it: background is Dispatchers.IO. */
public final class Dispatchers {
    public static final CoroutineDispatcher background = DispatchersIo.INSTANCE;
    /** background under its obfuscated name (Fr.b). */
    public static final CoroutineDispatcher b = background;

    private Dispatchers() {
    }
}
