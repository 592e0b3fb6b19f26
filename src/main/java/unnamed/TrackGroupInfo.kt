package unnamed

import androidx.media3.common.Tracks

/** One group of the player's current tracks (a media3 Tracks.Group). */
open class TrackGroupInfo(@JvmField val source: Tracks.Group) {
    /** The group's type as [MediaGroup.trackType] (1 audio, 2 video, 3 text). */
    @JvmField val mediaGroup = MediaGroup(source.type)
    @JvmField val length: Int = source.length

    fun isSelected(): Boolean = source.isSelected

    fun getFormat(index: Int): TrackFormat = TrackFormat(source.getTrackFormat(index))
}

/** The track type of a [TrackGroupInfo]. */
class MediaGroup(@JvmField val trackType: Int)
