package unnamed;

import kotlinx.coroutines.Dispatchers;

/** Dispatchers.Default under the name WebConsoleClient reads. */
public final class DispatcherDefaults {
    public static final SchedulerDispatcher scheduler = new SchedulerDispatcher(Dispatchers.getDefault());

    private DispatcherDefaults() {
    }
}
