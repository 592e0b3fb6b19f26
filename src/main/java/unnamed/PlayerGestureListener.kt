package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import org.valvanix.playerz.ui.PlayerActivity

/** Taps on the player (PlayerActionFunction 0's detector): a tap shows or hides the controls, a double tap seeks 10 s. */
class PlayerGestureListener(private val kind: Int, private val activity: PlayerActivity) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (!activity.locked) activity.setControlsVisible(!activity.controlsVisible)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (activity.locked) return false
        val backward = e.x < activity.binding.playerContainer.width / 2f
        activity.seekBy(if (backward) -10_000L else 10_000L)
        activity.showSeekIndicator(backward)
        return true
    }
}
