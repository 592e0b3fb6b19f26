/*
 * Forwards a value downstream only when its key, taken from the flow's keySelector, is not
 * equivalent to the last forwarded key.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DistinctFlowCollector(
    val flow: Flow2,
    val lastValue: DialogHolder,
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val key = flow.keySelector.invoke(value)
        val previous = lastValue.value
        // Drop values whose key is equivalent to the previously emitted one
        if (previous !== MetadataParser.unset && flow.areEquivalent.invoke(previous, key)) {
            return
        }
        // The key is stored before emitting downstream.
        lastValue.value = key
        collector.emit(value)
    }
}
