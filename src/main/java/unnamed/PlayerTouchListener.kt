/*
 * Handles touches on the player: kind 0 only feeds the controls gesture detector and leaves the
 * event to the view, while any other kind feeds the main gesture detector and turns vertical
 * swipes into brightness or volume changes. Down records the start point, move locks a gesture
 * mode once past the touch slop and applies it relative to the starting level, and up or cancel
 * stores the new levels as the next baseline and fades the indicator.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.round
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.PlayerActivity

class PlayerTouchListener(
    val kind: Int,
    val activity: PlayerActivity
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                (activity.controlsGestureDetector.value as GestureDetector).onTouchEvent(event)
                // Returning false lets the view's own touch handling run as well.
                return false
            }

            else -> {
                activity.gestureDetector.onTouchEvent(event)
                // Locked, gestures disabled in preferences, overlay shown, or portrait
                // orientation: the event is consumed with no adjustment.
                if (activity.isLocked) return true
                if (!activity.applicationContext.getSharedPreferences(
                        "valvanix_prefs",
                        Context.MODE_PRIVATE
                    ).getBoolean(
                        "gestures_enabled",
                        true
                    )
                ) return true
                if (activity.binding.overlayPanel.visibility == View.VISIBLE || activity.resources.configuration.orientation == 1) {
                    return true
                }
                val action = event.action
                if (action == 0) {
                    activity.touchStartY = event.y
                    activity.touchStartX = event.x
                    activity.gestureMode = GestureMode.NONE
                } else if (action == 1 || action == 3) {
                    if (activity.gestureMode != GestureMode.NONE) {
                        // A negative window brightness means no override is set, so the previous
                        // baseline is kept; the music stream volume becomes the new volume
                        // baseline.
                        activity.startBrightness = activity.window.attributes.screenBrightness.let { f -> if (f >= 0f) f else null } ?: activity.startBrightness
                        val systemService: Any? = activity.getSystemService("audio")
                        activity.startVolume = (systemService as AudioManager).getStreamVolume(3)
                        if (activity.isGestureIndicatorShown) {
                            activity.isGestureIndicatorShown = false
                            val token = activity.gestureIndicatorToken
                            activity.binding.gestureIndicator.animate().cancel()
                            // Fades the indicator out 400 ms after release over 220 ms, cancelling
                            // any running animation first.
                            activity.binding.gestureIndicator.animate().alpha(0.0f).setStartDelay(400L).setDuration(220L)
                                .withEndAction(GestureIndicatorHideAction(activity, token, 0)).start()
                        }
                    }
                    activity.gestureMode = GestureMode.NONE
                    // Sentinels cleared between gestures; a move that locks a mode sets them again
                    // before they are compared.
                    activity.lastVolume = -1
                    activity.lastBrightness = Float.NaN
                } else if (action == 2) {
                    // Positive y means the finger moved up.
                    var y = activity.touchStartY - event.y
                    val x = event.x - activity.touchStartX
                    if (activity.gestureMode == GestureMode.NONE && (Math.abs(y) > (activity.touchSlop.value as Number).toFloat() || Math.abs(x) > (activity.touchSlop.value as Number).toFloat())) {
                        // Vertical swipes change brightness on the left half and volume on the right half
                        activity.gestureMode = if (Math.abs(y) > Math.abs(x)) {
                            if (activity.touchStartX < activity.binding.playerContainer.width / 2.0f) GestureMode.BRIGHTNESS else GestureMode.VOLUME
                        } else {
                            // A mostly horizontal swipe leaves the mode NONE, so later moves test
                            // the slop again.
                            GestureMode.NONE
                        }
                        if (activity.gestureMode != GestureMode.NONE) {
                            // Rebases the start at the lock point so the slop distance already
                            // travelled does not make the level jump.
                            activity.touchStartY = event.y
                            y = 0f
                            activity.startBrightness = activity.window.attributes.screenBrightness.let { f2 -> if (f2 >= 0f) f2 else null } ?: activity.startBrightness
                            val systemService2: Any? = activity.getSystemService("audio")
                            val volume: Int = (systemService2 as AudioManager).getStreamVolume(3)
                            activity.startVolume = volume
                            activity.lastVolume = volume
                            activity.lastBrightness = activity.startBrightness
                        }
                    }
                    // Travel as a fraction of container height, clamped to ±1: 250 px up in a 1000
                    // px container gives 0.25.
                    val clampFloat = MathUtils.clampFloat(y / activity.binding.playerContainer.height, -1.0f, 1.0f)
                    val ordinal = activity.gestureMode.ordinal
                    if (ordinal == 1) {
                        // Start 0.5 plus 0.25 gives 0.75, kept within 0.05 to 1; the window is
                        // only updated when brightness moves more than 0.002.
                        val clampFloat2 = MathUtils.clampFloat(activity.startBrightness + clampFloat, 0.05f, 1.0f)
                        if (Math.abs(clampFloat2 - activity.lastBrightness) > 0.002f) {
                            activity.lastBrightness = clampFloat2
                            val attributes = activity.window.attributes
                            attributes.screenBrightness = clampFloat2
                            activity.window.attributes = attributes
                        }
                        activity.showGestureIndicator(clampFloat2, "${(clampFloat2 * 100).toInt()}%", R.drawable.ic_brightness, true)
                    } else if (ordinal == 2) {
                        val systemService3: Any? = activity.getSystemService("audio")
                        val audioManager: AudioManager = systemService3 as AudioManager
                        // Maximum 15, start 5 and fraction 0.4 give 11.0, set as 11 on the music
                        // stream with no flags, and only when it differs from the last set value.
                        val targetVolume = clampFloat * activity.maxVolume + activity.startVolume
                        val roundToInt = MathUtils.clampInt(round(targetVolume).toInt(), 0, activity.maxVolume)
                        if (roundToInt != activity.lastVolume) {
                            activity.lastVolume = roundToInt
                            audioManager.setStreamVolume(3, roundToInt, 0)
                        }
                        // The indicator uses the unrounded target, so 11.0/15 shows 73%.
                        val clampFloat2 = MathUtils.clampFloat(targetVolume / activity.maxVolume, 0.0f, 1.0f)
                        activity.showGestureIndicator(clampFloat2, "${(clampFloat2 * 100).toInt()}%", R.drawable.ic_audio, false)
                    }
                }
                // The event is consumed, so the view does no further handling of it.
                return true
            }
        }
    }
}
