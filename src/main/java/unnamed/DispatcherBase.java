package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A kotlinx.coroutines CoroutineDispatcher under the name CastAdapter gives its type: runs blocks
 * on the dispatcher it wraps (CoroutineDispatchers.defaultDispatcher wraps Dispatchers.Default).
 */
public class DispatcherBase extends CoroutineDispatcher {
    private final CoroutineDispatcher target;

    public DispatcherBase(CoroutineDispatcher target) {
        this.target = target;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return target.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        target.dispatch(context, block);
    }
}
