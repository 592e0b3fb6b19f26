package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.Locale

/**
 * Stand-in for a DLNA/UPnP media renderer (a TV), which can't be had here, on 127.0.0.1. It answers
 * SSDP searches sent to its UDP port with the address of its device description, serves that
 * description, and takes the AVTransport (SetAVTransportURI, Play, Pause, Stop, Seek,
 * GetTransportInfo, GetPositionInfo) and RenderingControl (GetVolume, SetVolume) SOAP calls. It
 * keeps the state it is told: the stream, which it fetches as a TV does (MediaProbe reads its
 * length; one that does not answer leaves it stopped), playing, paused or stopped, the position
 * (moving while it plays) and the volume.
 *
 * Start: DlnaRendererStandIn.start(name); the app's search reaches it with the setting
 * -Dvalvanix.ssdp.address=<ssdpAddress>. stopAnswering() makes it a device that no longer answers.
 */
class DlnaRendererStandIn(val name: String) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val ssdp = DatagramSocket(InetSocketAddress("127.0.0.1", 0))
    val ssdpAddress: String get() = "127.0.0.1:${ssdp.localPort}"
    private val base: String get() = "http://127.0.0.1:${http.address.port}"

    @Volatile var uri: String? = null
        private set
    @Volatile var state = "NO_MEDIA_PRESENT"
        private set
    @Volatile var volume = 30
    /** How many GetPositionInfo calls were answered. */
    @Volatile var positionRequests = 0
        private set
    @Volatile private var durationMs = 0L
    @Volatile private var basePosition = 0L
    @Volatile private var since = 0L

    /** Where the renderer is in the stream, in ms. */
    fun positionMs(): Long {
        val moved = if (state == "PLAYING") System.currentTimeMillis() - since else 0L
        return (basePosition + moved).let { if (durationMs > 0L) it.coerceAtMost(durationMs) else it }
    }

    init {
        http.createContext("/") { exchange -> runCatching { serve(exchange) }.onFailure { exchange.close() } }
        Thread({
            val buffer = ByteArray(2048)
            while (!ssdp.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                runCatching { ssdp.receive(packet) }.onFailure { return@Thread }
                val search = String(packet.data, 0, packet.length, Charsets.US_ASCII)
                if (!search.startsWith("M-SEARCH")) continue
                val target = Regex("(?im)^ST:\\s*(\\S+)").find(search)?.groupValues?.get(1) ?: "upnp:rootdevice"
                val reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: $target\r\n" +
                    "USN: uuid:stand-in-renderer::$target\r\nLOCATION: $base/description.xml\r\nSERVER: StandIn/1.0 UPnP/1.0\r\n\r\n")
                    .toByteArray(Charsets.US_ASCII)
                runCatching { ssdp.send(DatagramPacket(reply, reply.size, packet.socketAddress)) }
            }
        }, "dlna-renderer-ssdp").apply { isDaemon = true }.start()
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (code, body) = when {
            path == "/description.xml" -> 200 to description()
            path.startsWith("/control/") && exchange.requestMethod == "POST" -> {
                val action = exchange.requestHeaders.getFirst("SOAPAction").orEmpty().trim('"').substringAfter('#')
                val request = exchange.requestBody.use { String(it.readBytes()) }
                control(action, request)
            }
            else -> 404 to ""
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun description() = """<?xml version="1.0"?>
<root xmlns="urn:schemas-upnp-org:device-1-0"><device>
<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>
<friendlyName>$name</friendlyName><manufacturer>Stand-in</manufacturer>
<serviceList>
<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType><controlURL>/control/AVTransport</controlURL></service>
<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType><controlURL>/control/RenderingControl</controlURL></service>
</serviceList></device></root>"""

    private fun arg(request: String, tag: String): String? =
        Regex("<$tag>(.*?)</$tag>", RegexOption.DOT_MATCHES_ALL).find(request)?.groupValues?.get(1)?.trim()

    private fun control(action: String, request: String): Pair<Int, String> {
        var out = ""
        when (action) {
            "SetAVTransportURI" -> {
                val target = arg(request, "CurrentURI")?.replace("&amp;", "&") ?: return fault()
                val length = MediaProbe.durationMs(target)
                uri = target
                durationMs = length ?: 0L
                move(0L, "STOPPED")
                if (length == null) return fault()
            }
            "Play" -> if (uri == null) return fault() else move(positionMs(), "PLAYING")
            "Pause" -> if (state == "PLAYING") move(positionMs(), "PAUSED_PLAYBACK")
            "Stop" -> move(0L, if (uri == null) "NO_MEDIA_PRESENT" else "STOPPED")
            "Seek" -> move(parseTime(arg(request, "Target")) ?: return fault(), state)
            "GetTransportInfo" -> out = "<CurrentTransportState>${currentState()}</CurrentTransportState>" +
                "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>"
            "GetPositionInfo" -> {
                positionRequests++
                out = "<Track>1</Track><TrackDuration>${time(durationMs)}</TrackDuration>" +
                    "<TrackURI>${uri.orEmpty().replace("&", "&amp;")}</TrackURI><RelTime>${time(positionMs())}</RelTime>"
            }
            "GetVolume" -> out = "<CurrentVolume>$volume</CurrentVolume>"
            "SetVolume" -> volume = arg(request, "DesiredVolume")?.toIntOrNull()?.coerceIn(0, 100) ?: return fault()
            else -> return fault()
        }
        return 200 to """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>""" +
            """<u:${action}Response xmlns:u="urn:schemas-upnp-org:service:AVTransport:1">$out</u:${action}Response></s:Body></s:Envelope>"""
    }

    private fun fault() = 500 to """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body><s:Fault>""" +
        "<faultstring>UPnPError</faultstring></s:Fault></s:Body></s:Envelope>"

    // A stream that played to its end has stopped.
    private fun currentState(): String {
        if (state == "PLAYING" && durationMs > 0L && positionMs() >= durationMs) move(durationMs, "STOPPED")
        return state
    }

    private fun move(position: Long, newState: String) {
        basePosition = position.coerceAtLeast(0L).let { if (durationMs > 0L) it.coerceAtMost(durationMs) else it }
        since = System.currentTimeMillis()
        state = newState
    }

    private fun time(ms: Long): String {
        val s = ms / 1000
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    private fun parseTime(text: String?): Long? {
        val parts = text?.split(":")?.map { it.toDoubleOrNull() ?: return null } ?: return null
        if (parts.size != 3) return null
        return ((parts[0] * 3600 + parts[1] * 60 + parts[2]) * 1000).toLong()
    }

    /** The renderer goes away: searches and calls get no answer any more. */
    fun stopAnswering() {
        http.stop(0)
        ssdp.close()
    }

    fun stop() = stopAnswering()

    companion object {
        fun start(name: String = "Stand-in TV"): DlnaRendererStandIn = DlnaRendererStandIn(name).also { it.http.start() }
    }
}
