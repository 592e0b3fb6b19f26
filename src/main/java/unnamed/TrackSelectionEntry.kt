package unnamed

import androidx.media3.common.TrackSelectionOverride

/** One track of a picker: choosing it makes the player play track [index] of [item]'s group. */
class TrackSelectionEntry(val player: ExoPlayerInstance, val item: Item, val index: Int, val kind: Int) : Callback {
    override fun invoke(): Any {
        val parameters = player.getTrackParameters().buildUpon()
            .setOverrideForType(TrackSelectionOverride(item.mediaTrackGroup, index))
            .setTrackTypeDisabled(item.mediaTrackGroup.type, false)
            .build()
        player.setTrackParameters(parameters)
        return Unit
    }
}
