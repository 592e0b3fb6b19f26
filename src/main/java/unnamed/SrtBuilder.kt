/*
 * Turns an HLS subtitle playlist into SRT text: segment files are fetched in parallel, their cues
 * are shifted by each segment's timestamp map, deduplicated, sorted by start and numbered.
 * HlsSubtitles exposes this beside the track-list fetch.
 */
package unnamed

import java.net.URI
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Clamps negatives to zero, then splits into SRT fields: 3,723,004 ms gives 01:02:03,004.
 */
fun formatTimestamp(ms: Long): String {
    val clamped = ms.coerceAtLeast(0L)
    val h = clamped / 3_600_000L
    val m = (clamped % 3_600_000L) / 60_000L
    val s = (clamped % 60_000L) / 1000L
    val msPart = clamped % 1000L
    return String.format(Locale.US, "%02d:%02d:%02d,%03d", h, m, s, msPart)
}

/**
 * Returns null when the playlist fetch fails, lists no segments, or yields fewer than four
 * distinct cues.
 */
private suspend fun buildPlaylistSrtContent(
    track: SubtitleTrack,
    headers: Map<String, String>,
): String? {
    val playlist = fetchText(track.url, headers) ?: return null

    // Segment URLs listed in the playlist, resolved against the track URL
    val segmentUrls = playlist.lineSequence()
        .map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .map { URI(track.url).resolve(it).toString() }
        .take(600)
        .toList()
    if (segmentUrls.isEmpty()) return null

    // All segment fetches run concurrently; awaitAll keeps playlist order, and a failed fetch
    // leaves null, which is skipped below.
    val segments = coroutineScope {
        segmentUrls.map { url -> async { fetchText(url, headers) } }.awaitAll()
    }

    // Keyed by start time and text, so a cue repeated across segments is kept once, with its first
    // end time.
    val cues = LinkedHashMap<String, SubtitleCue>()
    for (segment in segments) {
        if (segment == null) continue

        // Shifts the segment's cue times by its clock offset; the first group counts 90 kHz ticks
        var offsetMs = 0L
        val timestampMap = timestampMapRegex.find(segment, 0)
        if (timestampMap != null) {
            val ticks = timestampMap.groupValues[1].toLongOrNull() ?: 0L
            val local = timestampMap.groupValues[2]
            val suffix = if (local.contains('.')) "" else ".000"
            // Ticks divided by 90 give milliseconds: 900000 ticks at local 00:00:00.000 shift cues
            // by 10000 ms.
            offsetMs = ticks / 90 - parseTimestampMs(local + suffix)
        }

        val lines = segment.replace("\r\n", "\n", false).split('\n')
        var i = 0
        while (i < lines.size) {
            val timing = cueTimingRegex.find(lines[i], 0)
            if (timing == null) {
                i++
                continue
            }
            val start = parseTimestampMs(timing.groupValues[1]) + offsetMs
            val end = parseTimestampMs(timing.groupValues[2]) + offsetMs
            i++
            val text = StringBuilder()
            // Text lines run until the next blank line or the end of the segment.
            while (i < lines.size && !lines[i].isBlank()) {
                if (text.isNotEmpty()) {
                    text.append('\n')
                }
                text.append(lines[i])
                i++
            }
            // Cues with no positive duration or only blank text are dropped.
            if (end > start && !text.isBlank()) {
                val body = text.toString()
                cues.putIfAbsent("$start|$body", SubtitleCue(start, end, body))
            }
        }
    }

    return if (cues.size < 4) null
    else {
        // Sorting happens after deduplication, so numbering starts at 1 in start-time order.
        val sorted = cues.values.sortedBy { it.startMs }
        val sb = StringBuilder(sorted.size * 64)
        sorted.forEachIndexed { i, cue ->
            sb.append(i + 1).append('\n')
                .append(formatTimestamp(cue.startMs)).append(" --> ")
                .append(formatTimestamp(cue.endMs)).append('\n')
                .append(cue.text).append("\n\n")
        }

        sb.toString()
    }
}

/** The HLS subtitle pieces together: SubtitlePlaylistParser's tracks and this file's SRT. */
object HlsSubtitles {
    fun fetchPlaylist(url: String, headers: Map<String, String>): List<SubtitleTrack> =
        SubtitlePlaylistParser.fetchPlaylist(url, headers)

    suspend fun buildSrtFromHlsSubtitle(track: SubtitleTrack, headers: Map<String, String>): String? =
        buildPlaylistSrtContent(track, headers)
}
