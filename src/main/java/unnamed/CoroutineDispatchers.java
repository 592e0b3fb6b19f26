package unnamed;

import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines.Dispatchers under another name: defaultDispatcher is Dispatchers.Default. */
public final class CoroutineDispatchers {
    public static final DispatcherBase defaultDispatcher = new DispatcherBase(Dispatchers.getDefault());

    private CoroutineDispatchers() {
    }
}
