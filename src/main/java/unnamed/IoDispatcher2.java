/*
 * Presents a single shared coroutine dispatcher, also usable as a plain Executor, that forwards
 * all work to a parallelism-limited view of Dispatchers2.instance chosen once at class load.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class IoDispatcher2 extends ExecutorCoroutineDispatcher implements Executor {
    public static final IoDispatcher2 instance = new IoDispatcher2();
    public static final CoroutineDispatcher dispatcher;

    static {
        // The default is the larger of 64 and the CPU count: 8 CPUs keep 64, 96 CPUs give 96; the
        // kotlinx.coroutines.io.parallelism system property can override it.
        int cpuCount = ExecutorConfig.CPU_COUNT;
        int defaultParallelism = 64;
        if (defaultParallelism < cpuCount) {
            defaultParallelism = cpuCount;
        }
        dispatcher = Dispatchers2.instance.limitedParallelism(SystemProperties.getInt("kotlinx.coroutines.io.parallelism", defaultParallelism, 0, 0, 12));
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        dispatcher.dispatchYield(context, block);
    }

    @Override
    public final void close() {
        // The instance is shared process-wide, so closing it is refused.
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO".toString());
    }

    @Override
    public final void execute(Runnable command) {
        // Runnables from plain Executor users go through the same limited dispatcher with an empty
        // coroutine context.
        dispatch(EmptyCoroutineContext.INSTANCE, command);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    /** The Executor view of this dispatcher: itself. */
    @Override
    public final Executor getExecutor() {
        return this;
    }
}
