package unnamed;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

/** Semaphore(permits) of kotlinx.coroutines.sync: at most permits holders at a time. */
public final class SemaphoreFactory {
    private SemaphoreFactory() {
    }

    public static Semaphore create(int permits) {
        return SemaphoreKt.Semaphore(permits, 0);
    }
}
