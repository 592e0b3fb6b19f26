package unnamed

/** The kind of a skippable part of an episode. */
enum class SegmentType { INTRO, RECAP, OUTRO }

/** A skippable part of an episode, in ms from the start. */
data class SkipSegment(val type: SegmentType, val startMs: Long, val endMs: Long)
