/*
 * Talks to UPnP media renderers over the network: it sends discovery datagrams, reads a device
 * description into a DeviceInfo, and issues SOAP control actions. fetchDeviceDescription turns a
 * description URL into the endpoints every later call needs. The transport and position helpers
 * use controlUrl and serviceType, and the volume helpers use renderingControlUrl. All SOAP traffic
 * goes through sendSoapRequest, which returns only the status, or postSoapAction, which returns
 * the reply body. Replies are read with extractTagValue and parseDurationMillis, and
 * clearDeviceSession drops a device from the shared deviceCache before stopping it.
 */
package unnamed

import android.util.Log
import java.net.DatagramPacket
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.Socket
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

object CastUtils {
    /**
     * A concurrent map that any thread may read or write; nothing in this object reads it.
     */
    @JvmField
    val cache = ConcurrentHashMap<String, Any>()

    // Each packet is sent twice; send failures are ignored.
    @JvmStatic
    fun sendPackets(packets: ArrayList<DatagramPacket>, socket: MulticastSocket) {
        for (packet in packets) {
            repeat(2) {
                runCatching { socket.send(packet) }
            }
        }
    }

    // Reads a UPnP device description and extracts the AVTransport and RenderingControl endpoints.
    @JvmStatic
    fun fetchDeviceDescription(location: String): DeviceInfo? {
        // Declared outside the try so the finally block can disconnect it, even when reading fails
        // after the connection has opened.
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(location)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 6000
            connection.readTimeout = 6000
            val xml = connection.inputStream.bufferedReader().use { it.readText() }
            // With no opening tag the name is TV. With only the closing tag missing, everything
            // after the opening tag is kept, because substringBefore falls back to the
            // substringAfter result.
            val friendlyName = xml.substringAfter("<friendlyName>", "TV")
                .substringBefore("</friendlyName>", xml.substringAfter("<friendlyName>", "TV"))
                .trim()
            // Uses the same scheme as the name but with an empty default, so a description without
            // a manufacturer tag gives an empty string.
            val manufacturer = xml.substringAfter("<manufacturer>", "")
                .substringBefore("</manufacturer>", xml.substringAfter("<manufacturer>", ""))
                .trim()
            var controlUrl = ""
            // This default is used when no AVTransport block declares a serviceType; a later
            // AVTransport block overwrites an earlier one's value.
            var serviceType = "urn:schemas-upnp-org:service:AVTransport:1"
            var renderingControlUrl = ""
            // The match is non-greedy so each service element is taken separately; [\s\S] lets it
            // span line breaks, which . would not.
            val serviceRegex = Regex("<service>[\\s\\S]*?</service>")
            val services = serviceRegex.findAll(xml).map { it.value }
            for (service in services) {
                val actualControlUrl = Regex("<controlURL>\\s*(.*?)\\s*</controlURL>").find(service)?.groupValues?.get(1)?.trim()
                // A block that mentions both service names is treated only as AVTransport, because
                // this branch is checked first.
                if (service.contains("AVTransport")) {
                    Regex("<serviceType>\\s*(.*?)\\s*</serviceType>").find(service)?.let { 
                        serviceType = it.groupValues[1].trim() 
                    }
                    if (!actualControlUrl.isNullOrEmpty() && controlUrl.isEmpty()) {
                        // Only the first non-empty control URL is kept. It is resolved against the
                        // description URL, so a relative path such as /ctl gets the description's
                        // scheme, host and port.
                        controlUrl = URL(url, actualControlUrl).toString()
                    }
                } else if (service.contains("RenderingControl")) {
                    if (!actualControlUrl.isNullOrEmpty() && renderingControlUrl.isEmpty()) {
                        renderingControlUrl = URL(url, actualControlUrl).toString()
                    }
                }
            }
            // isLg is true on a case-insensitive manufacturer match or when the marker appears
            // anywhere in the description text.
            val isLg = manufacturer.contains("LG", ignoreCase = true) || xml.contains("webOS", ignoreCase = true)
            DeviceInfo(friendlyName, location, controlUrl, manufacturer, isLg, url.host, serviceType, renderingControlUrl)
        } catch (e: Exception) {
            // Any failure, such as a bad URL, a timeout or a connection that is not HTTP, yields
            // null rather than a partial DeviceInfo.
            null
        } finally { 
            runCatching { connection?.disconnect() } 
        }
    }

    /**
     * Posts a SOAP action and returns only the HTTP status. Connection and write errors propagate
     * to the caller, and a non-2xx reply's body is logged when the server sends one.
     */
    @JvmStatic
    fun sendSoapRequest(controlUrl: String, serviceType: String, action: String, xmlBody: String): Int {
        // Every AVTransport version is sent as version 1 in the SOAPAction header, so
        // AVTransport:2 becomes AVTransport:1; other service types pass through unchanged.
        val actualServiceType = if (serviceType.startsWith("urn:schemas-upnp-org:service:AVTransport")) 
            "urn:schemas-upnp-org:service:AVTransport:1" 
        else 
            serviceType
        // xmlBody is inserted as is, so callers must escape any text values, for example with
        // escapeXml.
        val xml = """<?xml version="1.0" encoding="utf-8" standalone="no"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
    <s:Body>
        $xmlBody
    </s:Body>
</s:Envelope>""".trimIndent()
        val connection = URL(controlUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.setRequestProperty("SOAPAction", "\"${actualServiceType}#${action}\"")
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
        connection.setRequestProperty("User-Agent", "ValvaNix/1.0")
        connection.setRequestProperty("Connection", "close")
        try {
            val outputStream = connection.outputStream
            outputStream.write(xml.toByteArray(StandardCharsets.UTF_8))
            val statusCode = connection.responseCode
            if (statusCode !in 200..299) {
                connection.errorStream?.let { error ->
                    val errorText = error.bufferedReader().use { it.readText() }
                    Log.e("CastManager", "SOAP $action failed -> HTTP $statusCode. Response body: $errorText")
                }
            }
            return statusCode
        } finally {
            runCatching { connection.disconnect() }
        }
    }

    /**
     * Works like sendSoapRequest but returns the reply body on a 2xx status and null on any other
     * status; connection and write errors still propagate.
     */
    fun postSoapAction(controlUrl: String, serviceType: String, action: String, xmlBody: String): String? {
        val actualServiceType = if (serviceType.startsWith("urn:schemas-upnp-org:service:AVTransport")) 
            "urn:schemas-upnp-org:service:AVTransport:1" 
        else 
            serviceType
        val xml = """<?xml version="1.0" encoding="utf-8" standalone="no"?>
<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
    <s:Body>
        $xmlBody
    </s:Body>
</s:Envelope>""".trimIndent()
        val connection = URL(controlUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.setRequestProperty("SOAPAction", "\"${actualServiceType}#${action}\"")
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
        connection.setRequestProperty("User-Agent", "ValvaNix/1.0")
        connection.setRequestProperty("Connection", "close")
        try {
            val outputStream = connection.outputStream
            outputStream.write(xml.toByteArray(StandardCharsets.UTF_8))
            val statusCode = connection.responseCode
            // A failure while reading the response body yields null instead of an exception.
            val text = runCatching {
                (if (statusCode in 200..299) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()
                    ?.use { it.readText() }
            }.getOrNull()
            return if (statusCode in 200..299) text else null
        } finally {
            runCatching { connection.disconnect() }
        }
    }

    @JvmStatic
    fun getTransportState(device: DeviceInfo): String? {
        // runCatching turns the exceptions that postSoapAction lets through into null, so any
        // failure reports no state.
        val response = runCatching {
            postSoapAction(device.controlUrl, "urn:schemas-upnp-org:service:AVTransport:1", "GetTransportInfo", 
                "<u:GetTransportInfo xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID></u:GetTransportInfo>")
        }.getOrNull()
        return response?.let { extractTagValue(it, "CurrentTransportState") }
    }

    fun extractTagValue(text: String, tag: String): String? {
        // Case-insensitive and non-greedy, it takes only the first element. Because . does not
        // cross line breaks, a value split over lines is not found.
        val regex = Regex("<$tag>(.*?)</$tag>", RegexOption.IGNORE_CASE)
        return regex.find(text)?.groupValues?.get(1)?.trim()
    }

    @JvmStatic
    fun isTransitioning(transportState: String?): Boolean {
        // Matches any state that contains TRANSITION in any case, such as TRANSITIONING; null
        // gives false.
        return transportState?.uppercase()?.contains("TRANSITION") == true
    }

    // Parses "H:MM:SS" or "MM:SS" into milliseconds; -1 when the value is missing or malformed.
    fun parseDurationMillis(duration: String?): Long {
        // The literal NOT_IMPLEMENTED counts as a missing value.
        if (duration == null || duration.isBlank() || duration == "NOT_IMPLEMENTED") return -1L
        // The return inside map leaves the whole function, so one non-numeric part gives -1. Parts
        // are doubles, so fractions are kept: 1:02:03.5 gives (3600 + 120 + 3.5) * 1000 = 3723500.
        val parts = duration.trim().split(":").map { 
            it.trim().toDoubleOrNull() ?: return -1L 
        }
        // Any other count of parts, such as a single number, gives -1.
        return when (parts.size) {
            3 -> ((parts[0] * 3600 + parts[1] * 60 + parts[2]) * 1000).toLong()
            2 -> ((parts[0] * 60 + parts[1]) * 1000).toLong()
            else -> -1L
        }
    }

    /**
     * Returns true only when a TCP connection to host:port completes within timeoutMs. use closes
     * the socket at once, and any error, including a host that cannot be resolved, gives false.
     */
    fun canConnect(port: Int, timeoutMs: Int, host: String): Boolean {
        return try {
            Socket().use { 
                it.connect(InetSocketAddress(host, port), timeoutMs) 
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun escapeXml(text: String): String {
        // & is replaced first so that the entities added by the later replacements are not escaped
        // again.
        return text.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }

    /** The renderers read so far, by description URL (DlnaCastCoroutine refreshes one that had no control URL). */
    @JvmField
    val deviceCache = ConcurrentHashMap<String, DeviceInfo>()

    /** Ends what [device] plays (AVTransport Stop) and forgets its description. */
    fun clearDeviceSession(device: DeviceInfo) {
        // The cache entry is removed before Stop is sent, so it is gone even if the request fails
        // or throws.
        deviceCache.remove(device.location)
        // Without a control URL, no Stop is sent.
        if (device.controlUrl.isNotEmpty()) {
            sendSoapRequest(device.controlUrl, device.serviceType, "Stop",
                "<u:Stop xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID></u:Stop>")
        }
    }

    /** The renderer's position and track duration in ms (GetPositionInfo); null when it does not answer. */
    fun getPositionInfo(device: DeviceInfo): Pair<Long, Long>? {
        val reply = postSoapAction(device.controlUrl, device.serviceType, "GetPositionInfo",
            "<u:GetPositionInfo xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID></u:GetPositionInfo>")
            ?: return null
        // A missing or malformed RelTime gives null for the whole result, while a missing
        // TrackDuration still returns, with -1 as the duration.
        val position = parseDurationMillis(extractTagValue(reply, "RelTime"))
        if (position < 0L) return null
        return position to parseDurationMillis(extractTagValue(reply, "TrackDuration"))
    }

    /** The renderer's volume, 0..100 (RenderingControl GetVolume); null when it has none or does not answer. */
    fun getVolume(device: DeviceInfo): Int? {
        // Without a RenderingControl endpoint, no request is made.
        if (device.renderingControlUrl.isEmpty()) return null
        val reply = postSoapAction(device.renderingControlUrl, RENDERING_CONTROL, "GetVolume",
            "<u:GetVolume xmlns:u=\"$RENDERING_CONTROL\"><InstanceID>0</InstanceID><Channel>Master</Channel></u:GetVolume>")
        // A CurrentVolume that is absent or not an integer gives null.
        return reply?.let { extractTagValue(it, "CurrentVolume") }?.toIntOrNull()
    }

    /** Sets the renderer's volume, 0..100 (RenderingControl SetVolume); false when it refuses. */
    fun setVolume(device: DeviceInfo, percent: Int): Boolean = device.renderingControlUrl.isNotEmpty() &&
        sendSoapRequest(device.renderingControlUrl, RENDERING_CONTROL, "SetVolume",
            "<u:SetVolume xmlns:u=\"$RENDERING_CONTROL\"><InstanceID>0</InstanceID><Channel>Master</Channel>" +
                "<DesiredVolume>${percent.coerceIn(0, 100)}</DesiredVolume></u:SetVolume>") in 200..299

    /** Sends a bodiless AVTransport action (Play, Pause, Stop); true on a 2xx answer. */
    fun transportAction(device: DeviceInfo, action: String): Boolean {
        // Play carries Speed 1 and other actions send only the instance ID; action is placed into
        // the element name unchanged.
        val speed = if (action == "Play") "<Speed>1</Speed>" else ""
        return sendSoapRequest(device.controlUrl, device.serviceType, action,
            "<u:$action xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>$speed</u:$action>") in 200..299
    }

    /** Seeks the renderer to [positionMs] (AVTransport Seek, REL_TIME); true on a 2xx answer. */
    fun seek(device: DeviceInfo, positionMs: Long): Boolean {
        // Negative positions become 0, and milliseconds are truncated to whole seconds, so 3723999
        // ms gives 3723 s.
        val total = positionMs.coerceAtLeast(0L) / 1000
        // Hours are neither padded nor capped at two digits, so 3723 s formats as 1:02:03 and 0 as
        // 0:00:00.
        val target = String.format(java.util.Locale.US, "%d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
        return sendSoapRequest(device.controlUrl, device.serviceType, "Seek",
            "<u:Seek xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>" +
                "<Unit>REL_TIME</Unit><Target>$target</Target></u:Seek>") in 200..299
    }

    /**
     * This service type is used both in the SOAPAction header and as the u: namespace of the
     * volume actions.
     */
    private const val RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1"
}
