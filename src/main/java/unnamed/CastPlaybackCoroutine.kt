package unnamed

import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.cast.CastKeepAliveService
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Sends play or pause to [device] and, when it takes it, updates the
 * cast controls and the keep-alive service.
 */
suspend fun castPlayback(play: Boolean, device: DeviceInfo, activity: PlayerActivity) {
    val ok = if (play) withContext(Fr.b, CastPlayTask(device)) else withContext(Fr.b, CastPauseTask(device))
    // Controls and the keep-alive service change once the device took the command.
    if (ok) {
        activity.castIsPlaying = play
        activity.binding.castPlayPauseIcon.setImageResource(
            if (activity.castIsPlaying) R.drawable.ic_pause else R.drawable.ic_play
        )
        activity.binding.castStatusLabel.setText(
            activity.getString(if (activity.castIsPlaying) R.string.cast_status_playing else R.string.cast_status_paused)
        )
        // The service mirrors the requested state, not a state read back from device.
        CastKeepAliveService.isPlaying = activity.castIsPlaying
        AudioListenerRef.update(activity)
    }
}
