package stubs

import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer

/*
 * How the device stand-ins (the Cast device, the DLNA renderer) take in the media they are told to
 * play: they fetch its start, as a device does, and read its length from it (an HLS playlist's
 * #EXTINF durations, an MP4's mvhd box). Null when the address does not answer with media.
 */
object MediaProbe {
    fun durationMs(url: String): Long? = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            if (connection.responseCode !in 200..299) null
            else durationMs(connection.inputStream.use { it.readNBytes(4 shl 20) })
        } finally {
            connection.disconnect()
        }
    }.getOrNull()

    fun durationMs(data: ByteArray): Long? {
        val text = String(data, Charsets.ISO_8859_1)
        if (text.startsWith("#EXTM3U")) {
            return (Regex("#EXTINF:([0-9.]+)").findAll(text).sumOf { it.groupValues[1].toDouble() } * 1000).toLong()
        }
        val box = text.indexOf("mvhd")
        if (box < 0) return null
        val buffer = ByteBuffer.wrap(data, box + 4, data.size - box - 4)
        val version = buffer.get().toInt()
        buffer.position(buffer.position() + 3)
        return if (version == 1) {
            buffer.long
            buffer.long
            val scale = buffer.int
            buffer.long * 1000 / scale
        } else {
            buffer.int
            buffer.int
            val scale = buffer.int
            (buffer.int.toLong() and 0xffffffffL) * 1000 / scale
        }
    }
}
