/*
 * Feeds every item of a receive channel into a flow collector, optionally cancelling the channel
 * once it is drained or when emitting fails. It also renders a byte-valued sequence as a
 * backslash-escaped string, using named escapes where one exists and three-digit octal for other
 * non-printable values.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.consumeChannel(
    channel: ReceiveChannel<T>,
    cancelConsumed: Boolean
) {
    try {
        for (item in channel) {
            emit(item)
        }
    } catch (e: Throwable) {
        // On failure the channel is cancelled only when cancelConsumed is set. An existing
        // CancellationException is reused as is, and any other error becomes the cause of a new
        // one. The original error is always rethrown.
        if (cancelConsumed) {
            val currentException = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
            channel.cancel(currentException)
        }
        throw e
    }
    // After normal completion the channel is cancelled only on request, so a caller passing false
    // keeps the channel's ownership.
    if (cancelConsumed) {
        channel.cancel()
    }
}

fun cu0.toEscapedString(): String {
    val sb = StringBuilder(f())
    for (i in 0 until f()) {
        val byte = d(i).toInt()
        when (byte) {
            '"'.code -> sb.append("\\\"")
            '\\'.code -> sb.append("\\\\")
            '\''.code -> sb.append("\\'")
            '\n'.code -> sb.append("\\n")
            '\r'.code -> sb.append("\\r")
            '\t'.code -> sb.append("\\t")
            '\b'.code -> sb.append("\\b")
            7 -> sb.append("\\a") // Bell/Alert character
            11 -> sb.append("\\v") // Vertical tab
            12 -> sb.append("\\f") // Form feed
            else -> {
                // Printable ASCII from space (0x20) to tilde (0x7e) is copied unchanged.
                if (byte >= 0x20 && byte <= 0x7e) {
                    sb.append(byte.toChar())
                } else {
                    // Octal escape for non-printable bytes
                    sb.append('\\')
                    // Three octal digits from bits 7-6, 5-3 and 2-0. For example, 200 gives 3, 1
                    // and 0, which is written as \310.
                    sb.append((((byte ushr 6) and 3) + '0'.code).toChar())
                    sb.append((((byte ushr 3) and 7) + '0'.code).toChar())
                    sb.append(((byte and 7) + '0'.code).toChar())
                }
            }
        }
    }
    return sb.toString()
}
