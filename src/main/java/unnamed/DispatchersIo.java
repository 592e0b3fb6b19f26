package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Dispatchers.IO, the shared pool for blocking work. All three fields hold the same dispatcher.
 */
public final class DispatchersIo {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();
    public static final CoroutineDispatcher instance = INSTANCE;
    public static final CoroutineDispatcher dispatcher = INSTANCE;

    private DispatchersIo() {
    }
}
