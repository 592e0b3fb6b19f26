/*
 * A process-wide singleton that runs ScheduledTask objects on one dedicated thread after a delay;
 * callers reach it through INSTANCE and pass each task to schedule, and tasks share that thread,
 * so they run one at a time.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The shared background thread that runs delayed tasks (kotlinx.coroutines' DefaultExecutor). */
public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
        // A daemon thread, so delayed tasks still pending do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    /** Runs task after timeMillis milliseconds. */
    public void schedule(long timeMillis, ScheduledTask task) {
        this.executor.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
    }
}
