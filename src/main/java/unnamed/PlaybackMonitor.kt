package unnamed

/**
 * Follows the playing position for the automatic subtitle sync: it runs from start() until
 * reset(), and a seek marks the following positions as not yet settled.
 */
class PlaybackMonitor(private val key: String) {
    var isRunning = false
        private set
    var seekCount = 0
        private set
    private var cues: List<String> = emptyList()

    fun key(): String = key

    fun start() {
        isRunning = true
    }

    fun isActive(): Boolean = isRunning

    fun onSeek() {
        seekCount++
    }

    fun reset() {
        isRunning = false
        seekCount = 0
        cues = emptyList()
    }

    fun showCues(lines: List<*>) {
        cues = lines.map { it.toString() }
    }

    /** The cue timing pattern ("00:01:02,500 --> 00:01:04,000") the subtitle code reads as PlaybackMonitor.Companion. */
    companion object Patterns {
        @JvmField
        val Companion = SimpleRegex("(\\d+:)?\\d{1,2}:\\d{2}[.,]\\d{1,3}\\s*-->")
    }
}
