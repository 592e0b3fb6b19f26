/*
 * Forwards one flow's values, tagged with index i, to the shared channel. The shared countdown
 * lets only the last collector to finish, even by failure, close the channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

internal suspend fun collectIndexed(
    f: Array<Flow<Any?>>,
    i: Int,
    completed: AtomicInteger,
    channel: SendChannel<IndexedValue<Any?>>,
) {
    try {
        f[i].collect(ChannelCollector(channel, i))
    } finally {
        if (completed.decrementAndGet() == 0) channel.close()
    }
}
