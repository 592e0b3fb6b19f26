/*
 * Passes each dispatch to target unchanged, with the same context and block; every other member
 * keeps CoroutineDispatcher's default behaviour.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** A dispatcher that hands its work to another (DispatcherDefaults.scheduler: Dispatchers.Default). */
public final class SchedulerDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher target;

    public SchedulerDispatcher(CoroutineDispatcher target) {
        this.target = target;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        target.dispatch(context, block);
    }
}
