package unnamed;

import java.util.concurrent.Executors;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * The unlimited dispatcher for blocking work that IoDispatcher2 limits: new threads as tasks
 * need them, idle ones reused.
 */
public final class Dispatchers2 {
    public static final CoroutineDispatcher instance = ExecutorsKt.from(Executors.newCachedThreadPool());

    private Dispatchers2() {
    }
}
