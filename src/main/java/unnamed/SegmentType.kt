package unnamed

/** The kind of a skippable part of an episode. */
enum class SegmentType { INTRO, RECAP, OUTRO }

/** A part to skip as the skip action (PlayerLoadAction) sees it: its key and where it ends. */
open class SkipInterval(@JvmField val key: Any?, @JvmField val endPosition: Long)

/** A skippable part of an episode, in ms from the start; its start is its key. */
data class SkipSegment(val type: SegmentType, val startMs: Long, val endMs: Long) : SkipInterval(startMs, endMs)
