/*
 * A flow collector that passes SF(priority, value) to the delegate for each emitted value, then
 * yields.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class DispatcherDelayRunner(
    delegate: gd,
    private val priority: Int
) : FlowCollector<Any?> {
    private val delegate: sg = delegate

    override suspend fun emit(value: Any?) {
        delegate.h(SF(priority, value))
        // Yield to let other coroutines run.
        yield()
    }
}
