package unnamed

/**
 * A subtitle the player can show: [path] is the SRT/VTT text itself or the URL/file it comes from,
 * [language] its language code, [label] what the menu shows, [offset] a timing shift (ms) it
 * carries, [rating] the provider's rating, [score] the auto-pick's rank (lower is better) and
 * [isM3u8] whether it came from the stream's HLS playlist.
 */
class SubtitleResult(
    @JvmField val path: String,
    @JvmField val language: String?,
    @JvmField val label: String? = null,
    @JvmField val offset: Double = 0.0,
    @JvmField val score: Double? = null,
    @JvmField val isM3u8: Boolean = false,
    @JvmField val rating: Double = 0.0,
) {
    /**
     * The form Java callers use: (path, label, language, offset, score, isM3u8) with [mask] bit i set
     * for each parameter i left at its default (language "en", offset 0, no score, not HLS).
     */
    constructor(path: String, label: String?, language: String?, offset: Double, score: Double?, isM3u8: Boolean, mask: Int) : this(
        path,
        if (mask and 4 != 0) "en" else language,
        if (mask and 2 != 0) null else label,
        if (mask and 8 != 0) 0.0 else offset,
        if (mask and 16 != 0) null else score,
        mask and 32 == 0 && isM3u8,
    )

    /** Whether [path] names where the subtitle is rather than holding its text. */
    val isLink: Boolean get() = '\n' !in path && (path.contains("://") || path.startsWith("/"))
}

/** A subtitle track of an HLS master playlist (#EXT-X-MEDIA TYPE=SUBTITLES). */
data class SubtitleTrack(val language: String, val label: String, val url: String) {
    val name: String get() = label
}

/** One cue of a subtitle file: the app's TimedCue. */
typealias SubtitleCue = TimedCue

/** A provider subtitle found for the title: where it is, its language, rating and release title. */
data class SubtitleEntry(val url: String, val language: String, val rating: Double = 0.0, val title: String = "")

/** A downloaded provider subtitle the auto-pick ranks. */
internal data class CandidateGroup(val srt: String, val cues: List<TimedCue>, val rating: Double, val title: String)

/**
 * A timing fit from the automatic sync: a cue of the file at t shows at t * [slope] + [offsetMs];
 * [anchors] of the [searchedSubCues] cues paired up.
 */
data class SyncResult(val slope: Double, val offsetMs: Long, val anchors: Int, val searchedSubCues: Int) {
    fun confidence(): Double = if (searchedSubCues <= 0) 0.0 else anchors.toDouble() / searchedSubCues
}

