package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx.coroutines.Dispatchers under another name: background is Dispatchers.IO (the same object
 * as DispatchersIo.INSTANCE). A view of it with fewer threads comes from limited (DispatcherLimits.kt).
 */
public final class AppDispatchers {
    public static final CoroutineDispatcher background = DispatchersIo.INSTANCE;

    private AppDispatchers() {
    }
}
