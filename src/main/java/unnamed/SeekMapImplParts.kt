package unnamed

/*
 * The media3 extractor pieces that SeekMapImpl names, with only the members it calls.
 */

/** media3's SeekMap, whose seek points come here as a NodePair (the copy of SeekMap.SeekPoints). */
interface SeekMap {
    fun isSeekable(): Boolean

    fun getSeekPoints(timeUs: Long): NodePair

    fun getDurationUs(): Long
}

/** media3's BinarySearchSeeker.SeekTimestampConverter (protected there): time to target time. */
fun interface PositionSource {
    fun mapTime(timeUs: Long): Long
}
