package unnamed

import androidx.media3.common.Format

/** One track's media3 Format, with the fields the player files read. */
class TrackFormat(@JvmField val format: Format) {
    @JvmField val frameRate: Float = format.frameRate
    @JvmField val language: String? = format.language
    @JvmField val label: String? = format.label
    @JvmField val width: Int = format.width
    @JvmField val height: Int = format.height
    @JvmField val bitrate: Int = format.bitrate
    @JvmField val sampleMimeType: String? = format.sampleMimeType
}
