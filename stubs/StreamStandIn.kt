package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress

/**
 * Stand-in for the stream servers the player's sources point at (provider CDNs): on 127.0.0.1 it
 * serves a short MP4 and an HLS stream of the same length, both made here.
 *
 *   GET /video.mp4        an MP4 of one AAC audio track, [durationSeconds] long (1 s samples)
 *   GET /hls/index.m3u8   an HLS media playlist of /hls/seg0.aac, seg1.aac, ..: packed ADTS audio (AAC-LC
 *                         32 kHz stereo) of 4 s each, the last one shorter, [durationSeconds] in all (to
 *                         the 32 ms frame); no ID3 timestamps, so a segment starts where the playlist puts it
 *   GET /broken.mp4       the media playlist served as video/mp4 (a source whose type is wrong; the
 *                         segments it names, relative to it, are not there)
 *   GET /hls/master.m3u8  an HLS master playlist: the media playlist and an English subtitle track
 *   GET /hls/subs/en.m3u8 the subtitle track: two WebVTT segments, /hls/subs/en0.vtt and en1.vtt, whose
 *                         cues (every 5 s) start 10 s later than written (X-TIMESTAMP-MAP MPEGTS 900000)
 *
 * Start: StreamStandIn.start(); the player gets its URLs (baseUrl + path) as its source.
 */
class StreamStandIn(val durationSeconds: Int) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"
    val mp4: ByteArray = makeMp4(durationSeconds)
    /** The stream's AAC frames (1024 samples at 32 kHz, 32 ms), 125 (4 s) to a segment. */
    private val frames = (durationSeconds * 32000 + 512) / 1024
    private fun segmentFrames(index: Int) = minOf(125, frames - index * 125)
    private val playlist: String = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" +
        (0 until (frames + 124) / 125).joinToString("") { "#EXTINF:%.3f,\nseg$it.aac\n".format(java.util.Locale.ROOT, segmentFrames(it) * 0.032) } +
        "#EXT-X-ENDLIST\n"

    init {
        server.createContext("/") { exchange -> serve(exchange) }
    }

    private fun serve(exchange: HttpExchange) {
        val (type, body) = when (exchange.requestURI.path) {
            "/video.mp4" -> "video/mp4" to mp4
            "/hls/index.m3u8" -> "application/vnd.apple.mpegurl" to playlist.toByteArray()
            "/broken.mp4" -> "video/mp4" to playlist.toByteArray()
            "/hls/master.m3u8" -> "application/vnd.apple.mpegurl" to ("#EXTM3U\n" +
                "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",LANGUAGE=\"en\",URI=\"subs/en.m3u8\"\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=128000,SUBTITLES=\"subs\"\nindex.m3u8\n").toByteArray()
            "/hls/subs/en.m3u8" -> "application/vnd.apple.mpegurl" to
                "#EXTM3U\n#EXT-X-TARGETDURATION:25\n#EXTINF:25.0,\nen0.vtt\n#EXTINF:25.0,\nen1.vtt\n#EXT-X-ENDLIST\n".toByteArray()
            "/hls/subs/en0.vtt", "/hls/subs/en1.vtt" -> "text/vtt" to vttSegment(exchange.requestURI.path[12] - '0').toByteArray()
            else -> Regex("/hls/seg([0-9]{1,6})\\.aac").matchEntire(exchange.requestURI.path)?.groupValues?.get(1)?.toInt()
                ?.takeIf { it * 125 < frames }?.let { "audio/aac" to adts(segmentFrames(it)) } ?: (null to ByteArray(0))
        }
        if (type == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
            return
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        var from = 0
        var to = body.size - 1
        if (range != null && range[0].isNotEmpty()) {
            from = range[0].toInt().coerceAtMost(body.size)
            if (range.size > 1 && range[1].isNotEmpty()) to = range[1].toInt().coerceAtMost(body.size - 1)
            exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${body.size}")
        }
        val part = body.copyOfRange(from, (to + 1).coerceAtLeast(from))
        exchange.sendResponseHeaders(if (range != null) 206 else 200, if (part.isEmpty()) -1 else part.size.toLong())
        exchange.responseBody.use { it.write(part) }
    }

    fun stop() = server.stop(0)

    /** WebVTT segment [index]: cues "Line n" of 2 s every 5 s over its 25 s, written 10 s early. */
    private fun vttSegment(index: Int): String = buildString {
        append("WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:900000,LOCAL:00:00:00.000\n\n")
        for (n in index * 5 until index * 5 + 5) {
            append(String.format("00:00:%02d.000 --> 00:00:%02d.000\nLine %d\n\n", n * 5 % 60, n * 5 % 60 + 2, n + 1))
        }
    }

    companion object {
        @JvmStatic
        fun start(durationSeconds: Int = 60): StreamStandIn = StreamStandIn(durationSeconds).also { it.server.start() }

        /** Writes a box: size, four-letter type, then the body the block writes. */
        private fun box(type: String, body: DataOutputStream.() -> Unit): ByteArray {
            val content = ByteArrayOutputStream().also { DataOutputStream(it).body() }.toByteArray()
            val out = ByteArrayOutputStream()
            DataOutputStream(out).apply {
                writeInt(content.size + 8)
                writeBytes(type)
                write(content)
            }
            return out.toByteArray()
        }

        /** [count] ADTS frames (AAC-LC, 32 kHz, 2 channels, no CRC) of 8 bytes each, as the MP4's samples. */
        private fun adts(count: Int): ByteArray = ByteArrayOutputStream().also { out ->
            repeat(count) { out.write(byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x54, 0x80.toByte(), 0x01, 0xFF.toByte(), 0xFC.toByte()) + ByteArray(8)) }
        }.toByteArray()

        private fun DataOutputStream.matrix() {
            for (v in intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)) writeInt(v)
        }

        /** An ISO MP4 with one AAC-LC stereo 44.1 kHz track of [seconds] one-second samples. */
        fun makeMp4(seconds: Int): ByteArray {
            val sampleSize = 8
            val durationMs = seconds * 1000
            val ftyp = box("ftyp") { writeBytes("isom"); writeInt(0x200); writeBytes("isomiso2mp41") }
            fun moov(chunkOffset: Int) = box("moov") {
                write(box("mvhd") {
                    writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs)
                    writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); matrix(); write(ByteArray(24)); writeInt(2)
                })
                write(box("trak") {
                    write(box("tkhd") {
                        writeInt(7); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(durationMs)
                        write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0x100); writeShort(0); matrix(); writeInt(0); writeInt(0)
                    })
                    write(box("mdia") {
                        write(box("mdhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs); writeShort(0x55C4); writeShort(0) })
                        write(box("hdlr") { writeInt(0); writeInt(0); writeBytes("soun"); write(ByteArray(12)); writeBytes("SoundHandler"); writeByte(0) })
                        write(box("minf") {
                            write(box("smhd") { writeInt(0); writeInt(0) })
                            write(box("dinf") { write(box("dref") { writeInt(0); writeInt(1); write(box("url ") { writeInt(1) }) }) })
                            write(box("stbl") {
                                write(box("stsd") {
                                    writeInt(0); writeInt(1)
                                    write(box("mp4a") {
                                        write(ByteArray(6)); writeShort(1); write(ByteArray(8)); writeShort(2); writeShort(16)
                                        writeShort(0); writeShort(0); writeInt(44100 shl 16)
                                        write(box("esds") {
                                            writeInt(0)
                                            // ES descriptor > decoder config (AAC, audio) > AudioSpecificConfig (LC, 44.1 kHz, 2 ch)
                                            write(byteArrayOf(3, 25, 0, 1, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 1, 0xF4.toByte(), 0, 0, 1, 0xF4.toByte(), 0, 5, 2, 0x12, 0x10, 6, 1, 2))
                                        })
                                    })
                                })
                                write(box("stts") { writeInt(0); writeInt(1); writeInt(seconds); writeInt(1000) })
                                write(box("stsc") { writeInt(0); writeInt(1); writeInt(1); writeInt(seconds); writeInt(1) })
                                write(box("stsz") { writeInt(0); writeInt(sampleSize); writeInt(seconds) })
                                write(box("stco") { writeInt(0); writeInt(1); writeInt(chunkOffset) })
                            })
                        })
                    })
                })
            }
            val moovSize = moov(0).size
            val mdat = box("mdat") { write(ByteArray(sampleSize * seconds)) }
            return ftyp + moov(ftyp.size + moovSize + 8) + mdat
        }
    }
}
