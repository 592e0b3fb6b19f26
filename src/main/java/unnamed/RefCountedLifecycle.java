/*
 * Coroutine dispatcher base with a lazily created task queue, from which runNextTask runs one task
 * per call. It also keeps a packed reference count. When that count drops to zero or below,
 * shutdown is called, but only after a weak increment has occurred.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;


public abstract class RefCountedLifecycle extends CoroutineDispatcher {
    public static final int NONE = 0;

    public TaskDeque taskQueue;
    // Strong references are counted in the upper 32 bits, weak ones in the lower bits.
    public long refCount;

    public final void enqueueTask(Er task) {
        TaskDeque taskQueue = this.taskQueue;
        if (taskQueue == null) {
            this.taskQueue = taskQueue = new TaskDeque();
        }
        taskQueue.addLast(task);
    }

    public abstract Thread getExecutorThread();

    public final boolean hasStrongReferences() {
        // Example: one strong and three weak references give 4294967299, which passes; three weak
        // references alone give 3, which fails.
        return this.refCount >= 4294967296L;
    }

    public final boolean runNextTask() {
        if (taskQueue == null)
            return false;
        // A missing or empty queue makes runNextTask return false, so callers can loop until it
        // returns false.
        Er task = (Er) (taskQueue.isEmpty() ? null : taskQueue.removeFirst());
        if (task == null)
            return false;
        task.run();
        return true;
    }

    public void scheduleDelayed(long timeMillis, ScheduledTask task) {
        BackgroundExecutor.INSTANCE.schedule(timeMillis, task);
    }

    public boolean evictionRequested;

    public abstract long getCapacity();

    public final void decrementCount(boolean strong) {
        refCount -= strong ? 4294967296L : 1L;
        if (refCount <= 0) {
            if (evictionRequested) {  // nobody holds a reference anymore
                shutdown();
            }
        }
    }

    public final void incrementCount(boolean strong) {
        refCount += strong ? 4294967296L : 1L;
        // Only a weak increment sets evictionRequested; strong increments leave it as it is.
        if (!strong) evictionRequested = true;
    }

    public abstract void shutdown();
}
