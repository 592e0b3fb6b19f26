@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

// Runs the channel flow in an atomically started producer and forwards all of its values to the collector.
private suspend fun <T> CoroutineScope.collectFlow(
    collector: FlowCollector<T>,
    flow: ChannelFlow<T>
) = collector.emitAll(
    produce(
        context = flow.context,
        capacity = if (flow.capacity == Channel.OPTIONAL_CHANNEL) Channel.BUFFERED else flow.capacity,
        onBufferOverflow = flow.onBufferOverflow,
        start = CoroutineStart.ATOMIC,
        block = {
            flow.collectTo(this)
        }
    )
)
