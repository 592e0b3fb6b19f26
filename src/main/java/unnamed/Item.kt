package unnamed

import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks

/** A track group with the media3 TrackGroup it wraps and the support of each track. */
class Item(source: Tracks.Group) : TrackGroupInfo(source) {
    @JvmField val mediaTrackGroup: TrackGroup = source.mediaTrackGroup
    @JvmField val group: TrackGroup = source.mediaTrackGroup
    @JvmField val supported = BooleanArray(source.length) { source.isTrackSupported(it) }

    fun getTrackFormat(index: Int): TrackFormat = getFormat(index)
}
