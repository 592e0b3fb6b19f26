/*
 * Finds subtitle tracks in HLS playlists and caches them per requested URL. fetchPlaylist
 * downloads the text with fetchText and pulls out #EXT-X-MEDIA subtitle entries with
 * parseSubtitleTracks, which uses findAttribute and resolveUrl. When the downloaded text is a
 * media playlist (it has #EXTINF), fetchPlaylist instead probes nearby master-playlist names. Each
 * cache read and write takes the lock separately, so two threads missing on the same URL both
 * fetch it, and the later put wins. fetchTrack passes a chosen track to HlsSubtitles for
 * conversion.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL

/**
 * Parses HLS master playlists (#EXT-X-MEDIA TYPE=SUBTITLES).
 * Results are cached per playlist URL; cache access is synchronized.
 */
object SubtitlePlaylistParser {

    // Access-ordered map used as a cache of parsed playlists
    val playlistCache: LinkedHashMap<String, List<SubtitleTrack>> =
        LinkedHashMap<String, List<SubtitleTrack>>(8, 0.75f, true)

    fun fetchPlaylist(playlistUrl: String, headers: Map<String, String>): List<SubtitleTrack> {
        // A hit returns at once, even for a cached empty list, so a URL without subtitles is not
        // fetched again.
        synchronized(playlistCache) { playlistCache.get(playlistUrl) }?.let { return it }

        val text = fetchText(playlistUrl, headers)
        var tracks: List<SubtitleTrack> = emptyList()
        if (text != null) {
            val direct = parseSubtitleTracks(text, playlistUrl)
            // ifEmpty turns an empty result into null, so the fallback below runs only when the
            // requested playlist lists no subtitle tracks.
            tracks = direct.ifEmpty { null }
                ?: run {
                    if (text.contains("#EXTINF", false)) {
                        val queryString = playlistUrl.substringAfter('?', "")
                        val path = playlistUrl.substringBefore('?')
                        val dir = path.substringBeforeLast('/')
                        val parentDir = dir.substringBeforeLast('/')
                        val candidates = arrayOf(
                            "$parentDir/playlist.m3u8",
                            "$parentDir/master.m3u8",
                            "$parentDir/index.m3u8",
                            "$dir/playlist.m3u8",
                            "$dir/master.m3u8"
                        ).map { appendQuery(queryString, it) }.filter { it != playlistUrl }

                        var found: List<SubtitleTrack>? = null
                        for (comp in candidates) {
                            val candidateText = fetchText(comp, headers) ?: continue
                            // Only master playlists are parsed, and the first one with tracks ends
                            // the search, so the array order sets priority.
                            if (candidateText.contains("#EXT-X-STREAM-INF", false)) {
                                val parsed = parseSubtitleTracks(candidateText, comp).ifEmpty { null }
                                if (parsed != null) {
                                    found = parsed
                                    break
                                }
                            }
                        }
                        found ?: emptyList()
                    } else {
                        emptyList()
                    }
                }
        }
        // An empty result is cached as well, including one from a failed fetch.
        synchronized(playlistCache) { playlistCache.put(playlistUrl, tracks) }
        return tracks
    }

    fun fetchText(url: String, headers: Map<String, String>): String? {
        var conn: HttpURLConnection? = null
        try {
            conn = (URL(url).openConnection() as HttpURLConnection).apply {
                for ((k, v) in headers) setRequestProperty(k, v)
                connectTimeout = 8000
                readTimeout = 8000
            }
            // A non-2xx status or any thrown error yields null, and the connection is closed in
            // every case.
            if (conn.responseCode in 200..299) {
                return conn.inputStream.bufferedReader().use { it.readText() }
            }
        } catch (e: Throwable) {
        } finally {
            try { conn?.disconnect() } catch (e: Throwable) {}
        }
        return null
    }

    fun appendQuery(queryString: String, base: String): String =
        if (queryString.isNotEmpty()) "$base?$queryString" else base

    fun parseSubtitleTracks(playlistText: String, baseUrl: String): ArrayList<SubtitleTrack> {
        val tracks = ArrayList<SubtitleTrack>()
        for (line in playlistText.lines()) {
            if (line.startsWith("#EXT-X-MEDIA:", false) && line.contains("TYPE=SUBTITLES", false)) {
                // A subtitle entry with no URI is skipped.
                val uri = findAttribute(line, "URI") ?: continue
                val language = findAttribute(line, "LANGUAGE") ?: ""
                // The label falls back to the language, and only the language is lowercased.
                val name = findAttribute(line, "NAME") ?: language
                tracks += SubtitleTrack(
                    language = language.lowercase(),
                    label = name,
                    url = resolveUrl(baseUrl, uri)
                )
            }
        }
        if (tracks.isNotEmpty()) {
            // Language list is built but its result is unused
            tracks.map { it.language }.toString()
        }
        return tracks
    }

    val timingLinePattern = Regex("([\\d:.,]+)\\s*-->\\s*([\\d:.,]+)")
    val timestampMapPattern = Regex("X-TIMESTAMP-MAP=.*?MPEGTS:(\\d+).*?LOCAL:([\\d:.]+)")

    fun findAttribute(line: String, key: String): String? {
        // A quoted value is tried first; otherwise the value runs to the next comma or quote, e.g.
        // LANGUAGE=en gives "en".
        Regex("$key=\"([^\"]*)\"").find(line)?.groupValues?.get(1)?.let { return it }
        return Regex("$key=([^,\"]+)").find(line)?.groupValues?.get(1)
    }

    fun resolveUrl(base: String, relative: String): String =
        try {
            // A relative URI is resolved against the playlist's URL; if that fails, the URI is
            // returned unchanged.
            URL(URL(base), relative).toString()
        } catch (e: Throwable) {
            relative
        }

    /** The SRT of an HLS subtitle track (its WebVTT segments joined), or null. */
    suspend fun fetchTrack(track: SubtitleTrack, headers: Map<String, String>): String? =
        HlsSubtitles.buildSrtFromHlsSubtitle(track, headers)
}
