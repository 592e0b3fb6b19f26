/*
 * Turns broadcast actions into calls on the PlayerActivity it holds, with kind choosing which set
 * of actions it answers. The media action names are read from the activity's fields on every
 * broadcast, so a change to them applies to the next one. Failures in the open action and in every
 * media action are caught and dropped.
 */
package unnamed

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import org.valvanix.playerz.ui.PlayerActivity

// kind 0 handles the cast notification actions, any other kind the player's own media actions
class PlayerCastReceiver(
    private val kind: Int,
    private val activity: PlayerActivity
) : BroadcastReceiver() {
    /** The cast's receiver (kind 0): the notification's play/pause, stop and open. */
    constructor(activity: PlayerActivity) : this(0, activity)

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null action, which matches no branch, so nothing happens.
        val act = intent?.action
        when (kind) {
            0 -> {
                when (act) {
                    "org.valvanix.playerz.cast.PLAYPAUSE" -> activity.togglePlayback()
                    "org.valvanix.playerz.cast.STOP" -> activity.stopCast()
                    "org.valvanix.playerz.cast.OPEN" -> {
                        runCatching {
                            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            // Brings the player's task back to the front when the notification's
                            // open action fires.
                            am.moveTaskToFront(activity.taskId, 0)
                            Log.d("PlayerActivity", "cast notification: fronted task ${activity.taskId}")
                        }.onFailure { it.toString() }
                    }
                }
            }
            else -> runCatching {
                when (act) {
                    activity.playPauseAction -> {
                        val engine = activity.playerController
                        // Without a controller, only the controls and playback state are
                        // refreshed.
                        if (engine != null) {
                            if (engine.isPlaying()) engine.pause() else engine.play()
                        }
                        activity.updateControls()
                        activity.updatePlaybackState()
                    }
                    activity.previousEpisodeAction -> {
                        val info = activity.movieInfo
                        // Steps back within the season only: episode 3 plays episode 2, and at
                        // episode 1 nothing happens.
                        if (info != null && info.type == "tv" && info.season != null && info.episode != null && info.episode!! > 1) {
                            activity.playEpisode(info.season!!, info.episode!! - 1)
                        }
                    }
                    activity.nextEpisodeAction -> {
                        val info = activity.movieInfo
                        // Choosing the next episode is left to playNextEpisode; this only checks
                        // that a TV item with season and episode is loaded.
                        if (info != null && info.type == "tv" && info.season != null && info.episode != null) {
                            activity.playNextEpisode()
                        }
                    }
                }
            }.onFailure { it.message }
        }
    }
}
