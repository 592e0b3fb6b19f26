/*
 * Starts and stops one local HTTP proxy for a remote HLS or MP4 stream and builds the LAN address
 * clients use to reach it. startProxy reuses a live server when it already serves the same source
 * or requested URL. Otherwise it stops the old server and may swap a file above 1080p for a
 * sibling master.m3u8. It then probes the playlist to set audio and fMP4 flags, clears per-stream
 * state on HlsProxyServer, and starts and records a new server. stopProxy clears the same shared
 * fields, and getLocalIpAddress supplies the host part of the returned URL.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.util.Log
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit

object HlsProxyUtils {

    /**
     * Tries to find the current device's local IPv4 address.
     * Returns null if unable to determine the IP.
     */
    @JvmStatic
    fun getLocalIpAddress(ctx: Context): String? {
        // 1. Try ConnectivityManager (best)
        try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val linkProps = cm.getLinkProperties(network)
            linkProps?.linkAddresses?.forEach { linkAddress ->
                val addr = linkAddress.address
                if (addr is Inet4Address && !addr.isLoopbackAddress) {
                    val host = addr.hostAddress
                    if (host != null && host != "127.0.0.1" && !host.startsWith("169.254") && !host.endsWith(".1")) {
                        return host
                    }
                }
            }
        } catch (e: Exception) {
            // The message is read and discarded, so any failure just falls through to the
            // interface scan.
            e.message
        }

        // 2. Try NetworkInterfaces fallback
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                // Loopback or down interfaces are skipped before their names are examined.
                if (networkInterface.isLoopback || !networkInterface.isUp) continue
                
                val nameLower = networkInterface.name.lowercase()
                // Preferred physical interfaces
                if (nameLower.startsWith("wlan") || nameLower.startsWith("eth") || nameLower.startsWith("ap") || 
                    nameLower.startsWith("p2p") || nameLower.startsWith("en") || nameLower.startsWith("wl")) {
                    val addrs = networkInterface.inetAddresses
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        if (addr is Inet4Address) {
                            val host = addr.hostAddress
                            if (host != null && host != "127.0.0.1" && !host.startsWith("169.254")) {
                                return host
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("HlsProxyServer", "Failed to get local IP via NetworkInterfaces: ${e.message}")
        }

        // 3. Try WifiManager deprecated fallback
        try {
            val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // A missing manager or connection info yields 0, which is treated as having no
            // address.
            val ipInt = wm?.connectionInfo?.ipAddress ?: 0
            if (ipInt != 0) {
                // The int holds the first octet in its lowest byte, so 0x0B01A8C0 formats as
                // 192.168.1.11.
                return String.format(
                    Locale.US,
                    "%d.%d.%d.%d",
                    ipInt and 0xff,
                    (ipInt shr 8) and 0xff,
                    (ipInt shr 16) and 0xff,
                    (ipInt shr 24) and 0xff
                )
            }
        } catch (e: Exception) {
        }

        // Null only after all three approaches fail; startProxy then falls back to 127.0.0.1.
        return null
    }

    // The URL originally requested for the running proxy, which may differ from its source URL.
    private var requestedUrl: String? = null

    /**
     * Starts the local HLS/MP4 proxy pointing to the given [mediaUrl] and [headers].
     * If a proxy is already alive and running [mediaUrl], it will reuse the active proxy URL!
     * Returns the accessible local URL or null if failed.
     */
    fun startProxy(context: Context, mediaUrl: String, headers: Map<String, String>): String? {
    val existing = HlsProxyServer.instance
    // Reuse matches either the URL the server actually streams or the URL originally asked for,
    // and refreshes the headers so later upstream requests use the new ones.
    if (existing != null && existing.isAlive && (existing.sourceUrl == mediaUrl || requestedUrl == mediaUrl)) {
        existing.headers = headers
        return HlsProxyServer.currentUrl
    }

    // Only one server instance is kept, so any other or dead one is stopped first.
    stopProxy()

    val fileName = mediaUrl.substringAfterLast('/').substringBefore('?')
    // Case-insensitive: an optional "s", then 3 or 4 digits, then "p"; "a_2160p.mp4" captures
    // "2160".
    val qualityRegex = Regex("(?i)s?(\\d{3,4})p")
    var sanitizedUrl = mediaUrl
    val match = qualityRegex.find(fileName)
    if (match != null) {
        val qualityStr = match.groupValues[1]
        val quality = qualityStr.toIntOrNull()
        if (quality != null && quality > 1080) {
            // A URL without '/' gives an empty base, so no master swap is tried.
            val baseUrl = mediaUrl.substringBeforeLast('/', "")
            if (baseUrl.isNotEmpty()) {
                val query = mediaUrl.substringAfter('?', "").let { if (it.isEmpty()) "" else "?$it" }
                val masterUrl = "$baseUrl/master.m3u8$query"
                
                // The master is used only on a 2xx reply whose body has both the header tag and a
                // variant tag; any exception counts as false.
                val hasMaster = kotlin.runCatching {
                    val request = RequestBuilder().url(masterUrl)
                    headers.forEach { (k, v) -> request.header(k, v) }
                    HttpClientProvider.get().newCall(request.build()).execute().use { response ->
                        if (response.code !in 200..299) {
                            false
                        } else {
                            val masterPlaylist = response.body?.string()
                            masterPlaylist != null && masterPlaylist.contains("#EXTM3U") &&
                                masterPlaylist.contains("#EXT-X-STREAM-INF")
                        }
                    }
                }.getOrDefault(false)
                if (hasMaster) sanitizedUrl = masterUrl
            }
        }
    }

    // Probe the playlist for audio groups and fMP4 segments; for a master playlist
    // the first variant is fetched and checked as well.
    var fmp4Playlist = false
    var audioDetected = false
    // The probe uses 1.5 s timeouts, and any failure leaves both flags false.
    kotlin.runCatching {
        val request = RequestBuilder().url(sanitizedUrl)
        headers.forEach { (k, v) -> request.header(k, v) }
        HttpClientProvider.get().newBuilder()
            .connectTimeout(1500, TimeUnit.MILLISECONDS)
            .readTimeout(1500, TimeUnit.MILLISECONDS)
            .build()
            .newCall(request.build())
            .execute()
            .use { response ->
                val playlistText = if (response.code !in 200..299) "" else response.body?.string().orEmpty()
                // An audio rendition in a master playlist is declared with TYPE=AUDIO.
                audioDetected = playlistText.contains("TYPE=AUDIO")
                // fMP4 is judged by substring; a non-2xx reply gives empty text, so both flags
                // stay false.
                fmp4Playlist = playlistText.contains("#EXT-X-MAP") || playlistText.contains(".m4s") || playlistText.contains(".mp4")
                if (!fmp4Playlist && playlistText.contains("#EXT-X-STREAM-INF")) {
                    // (?m) makes ^ and $ match per line, so this takes the first non-comment line
                    // as the variant URI.
                    val variantPath = Regex("(?m)^(?!#).+$").find(playlistText)?.value?.trim().orEmpty()
                    if (variantPath.isNotEmpty()) {
                        // "http…" is used as is, "/x/720.m3u8" is joined to the source's scheme
                        // and authority, and "720.m3u8" to its directory.
                        val variantUrl = when {
                            variantPath.startsWith("http") -> variantPath
                            variantPath.startsWith("/") -> {
                                val url = URL(sanitizedUrl)
                                "${url.protocol}://${url.authority}$variantPath"
                            }
                            else -> "${sanitizedUrl.substringBeforeLast('/')}/$variantPath"
                        }
                        val variantRequest = RequestBuilder().url(variantUrl)
                        headers.forEach { (k, v) -> variantRequest.header(k, v) }
                        HttpClientProvider.get().newBuilder()
                            .connectTimeout(1500, TimeUnit.MILLISECONDS)
                            .readTimeout(1500, TimeUnit.MILLISECONDS)
                            .build()
                            .newCall(variantRequest.build())
                            .execute()
                            .use { variantResponse ->
                                val variantText = if (variantResponse.code !in 200..299) "" else variantResponse.body?.string().orEmpty()
                                // The variant's content replaces the earlier fMP4 result.
                                fmp4Playlist = variantText.contains("#EXT-X-MAP") ||
                                    variantText.contains(".m4s") ||
                                    variantText.contains(".mp4")
                            }
                    }
                }
            }
    }

    // The flags are set before the server starts, so they stay set even if startup fails.
    HlsProxyServer.hasAudioMedia  = audioDetected
    HlsProxyServer.fmp4Mode       = fmp4Playlist

    return try {
        // Per-stream values are cleared so the new server does not inherit the previous stream's
        // state.
        HlsProxyServer.subtitleVtt     = null
        HlsProxyServer.fallbackUrl      = null
        HlsProxyServer.firstSegmentUrl  = null
        HlsProxyServer.firstPts         = null
        HlsProxyServer.subtitleSrt      = null

        val server = HlsProxyServer().apply {
            this.sourceUrl = sanitizedUrl
            this.headers = headers
            start(5000, false)
        }
        HlsProxyServer.instance = server
        // The original URL is stored, not the master-swapped one, so repeating the same request
        // hits the reuse branch.
        requestedUrl = mediaUrl

        val ip = getLocalIpAddress(context) ?: "127.0.0.1"
        // The type comes from the original URL: ".mp4" or ".mkv" anywhere gives "mp4", otherwise
        // "m3u8".
        val type = if (mediaUrl.contains(".mp4") || mediaUrl.contains(".mkv")) "mp4" else "m3u8"
        val resolvedUrl = "http://$ip:${server.listeningPort}/stream.$type"
        HlsProxyServer.currentUrl = resolvedUrl
        resolvedUrl
    } catch (e: Exception) {
        Log.e("HlsProxyServer", "Failed to start proxy: ${e.message}")
        // On failure null is returned and currentUrl is not updated.
        null
    }
}

    @JvmStatic
    fun stopProxy() {
        // Stop errors are swallowed so the shared fields below are always cleared.
        try {
            HlsProxyServer.instance?.stop()
        } catch (e: Exception) {
            // ignore
        }
        HlsProxyServer.instance = null
        HlsProxyServer.currentUrl = null
        requestedUrl = null
    }

    // Uppercases ASCII letters only; other characters are left unchanged.
    fun toUpperAscii(s: String): String {
        val sb = StringBuilder(s.length)
        for (ch in s) {
            // Only a–z change, so "straße" becomes "STRAßE".
            sb.append(if (ch in 'a'..'z') ch.uppercaseChar() else ch)
        }
        return sb.toString()
    }
}
