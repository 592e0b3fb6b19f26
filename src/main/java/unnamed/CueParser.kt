package unnamed

import java.util.Locale

/**
 * Reads the cues of an SRT or WebVTT text: each block's "start --> end" timing line and the text
 * lines under it. Blocks without a readable timing, with an end before the start or without text
 * are skipped, so a malformed file gives fewer (or no) cues. Cues come sorted by start.
 */
object CueParser {
    private val timing = Regex("((?:\\d+:)?\\d{1,2}:\\d{2}(?:[.,]\\d{1,3})?)\\s*-->\\s*((?:\\d+:)?\\d{1,2}:\\d{2}(?:[.,]\\d{1,3})?)")
    private val tags = Regex("<[^>]+>|\\{\\\\[^}]*}")

    @JvmStatic
    fun parse(text: String): ArrayList<TimedCue> {
        val cues = ArrayList<TimedCue>()
        val lines = text.removePrefix("\uFEFF").replace("\r\n", "\n").replace('\r', '\n').split('\n')
        var i = 0
        while (i < lines.size) {
            val match = timing.find(lines[i])
            i++
            if (match == null) continue
            val start = parseTimestampMs(match.groupValues[1])
            val end = parseTimestampMs(match.groupValues[2])
            val body = StringBuilder()
            while (i < lines.size && lines[i].isNotBlank()) {
                if (body.isNotEmpty()) body.append('\n')
                body.append(lines[i].replace(tags, "").trim())
                i++
            }
            if (start >= 0 && end > start && body.isNotBlank()) cues.add(TimedCue(start, end, body.toString()))
        }
        cues.sortBy { it.startMs }
        return cues
    }

    fun parseCues(text: String): ArrayList<TimedCue> = parse(text)
}

/** The cue parser under the names SubtitleSyncJob and SubtitleDownloadTask call it by. */
typealias SubtitleParser = CueParser

object SubtitleCues {
    @JvmStatic
    fun parse(text: String): ArrayList<TimedCue> = CueParser.parse(text)
}

/** "01:02:03,004", "01:02:03.004" or "02:03.004" in ms; -1 for text that is no timestamp. */
fun parseTimestampMs(text: String): Long {
    val parts = text.trim().replace(',', '.').split(':')
    if (parts.size !in 2..3) return -1L
    val seconds = parts.last().toDoubleOrNull() ?: return -1L
    val minutes = parts[parts.size - 2].toLongOrNull() ?: return -1L
    val hours = if (parts.size == 3) parts[0].toLongOrNull() ?: return -1L else 0L
    return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000)
}

/** The HLS helpers SrtBuilder uses, from SubtitlePlaylistParser. */
fun fetchText(url: String, headers: Map<String, String>): String? = SubtitlePlaylistParser.fetchText(url, headers)

val timestampMapRegex: Regex get() = SubtitlePlaylistParser.timestampMapPattern
val cueTimingRegex: Regex get() = SubtitlePlaylistParser.timingLinePattern

/** Writes [cues] as an SRT text. */
fun buildSrt(cues: List<TimedCue>): String = buildString {
    cues.forEachIndexed { i, cue ->
        append(i + 1).append('\n').append(formatTimestamp(cue.startMs)).append(" --> ")
            .append(formatTimestamp(cue.endMs)).append('\n').append(cue.text).append("\n\n")
    }
}

/**
 * The automatic sync's helpers: cue starts as a fingerprint, the speed ratios tried (frame-rate
 * conversions between 23.976, 24, 25 and 29.97 fps) and a binary search.
 */
object SubtitleAligner {
    @JvmField
    val speedRatios: DoubleArray = doubleArrayOf(
        1.0, 25.0 / 23.976, 23.976 / 25.0, 25.0 / 24.0, 24.0 / 25.0, 24.0 / 23.976, 23.976 / 24.0, 30.0 / 29.97, 29.97 / 30.0,
    )

    /** Sorted starts without negatives and without repeats closer than 50 ms. */
    fun normalize(sortedStarts: List<Long>): List<Long> {
        val out = ArrayList<Long>(sortedStarts.size)
        for (start in sortedStarts) {
            if (start >= 0 && (out.isEmpty() || start - out.last() >= 50L)) out.add(start)
        }
        return out
    }

    /** The first index of [sorted] whose value is at least [value] (sorted.size when none). */
    fun lowerBound(value: Long, sorted: List<Long>): Int {
        var low = 0
        var high = sorted.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (sorted[mid] < value) low = mid + 1 else high = mid
        }
        return low
    }
}

/** A language code as the subtitle lists compare it: "en" for "en-US", "eng" or "EN". */
fun normalizeLanguage(code: String?): String {
    val tag = code?.trim()?.replace('_', '-')?.lowercase(Locale.ROOT) ?: return ""
    val primary = tag.substringBefore('-')
    if (primary.length == 3) {
        Locale.getAvailableLocales().firstOrNull { runCatching { it.isO3Language }.getOrNull() == primary }
            ?.let { return it.language }
    }
    return primary
}
