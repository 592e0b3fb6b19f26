/*
 * Emits the latest value of every flow together once each flow has produced at least one value.
 * One coroutine per flow sends index-tagged values into a shared channel. A single loop drains the
 * channel, updates the latest-values array and calls transform. When the last collector finishes,
 * the channel closes and the loop ends.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal suspend fun combineFlows(
    collector: FlowCollector<Any?>,
    flows: Array<Flow<Any?>>,
    arrayFactory: () -> Array<Any?>?,
    transform: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
) {
    val length = flows.size
    // With no flows there is nothing to combine, so nothing is emitted.
    if (length == 0) {
        return
    }
    // The sentinel is compared by identity, so a flow that has emitted null still counts as
    // present.
    val dummy = Any()
    val latestValues = Array<Any?>(length) { dummy }
    val channel = Channel<IndexedValue<Any?>>(length)
    val completed = AtomicInteger(length)
    coroutineScope {
        for (i in 0 until length) {
            launch {
                collectIndexed(flows, i, completed, channel)
            }
        }
        var remainingAbsent = length
        val lastReceivedEpoch = ByteArray(length)
        var currentEpoch: Byte = 1

        // For example, if index 0 has a then b buffered, both are stored but the drain stops at b,
        // and the emission carries b.
        for (value in channel) {
            // Drain already buffered updates until one index repeats within this epoch
            var element: IndexedValue<Any?>? = value
            while (element != null) {
                val index = element.index
                if (latestValues[index] === dummy) {
                    remainingAbsent--
                }
                latestValues[index] = element.value
                if (lastReceivedEpoch[index] == currentEpoch) {
                    break
                }
                lastReceivedEpoch[index] = currentEpoch
                element = channel.tryReceive().getOrNull()
            }
            if (remainingAbsent == 0) {
                val results = arrayFactory()
                // Without a factory, transform gets the live array, which the next updates
                // overwrite.
                if (results == null) {
                    transform(collector, latestValues)
                } else {
                    latestValues.copyInto(results)
                    transform(collector, results)
                }
            }
            currentEpoch = (currentEpoch + 1).toByte()
        }
    }
}
