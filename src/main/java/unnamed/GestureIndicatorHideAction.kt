package unnamed

import android.view.View
import org.valvanix.playerz.ui.PlayerActivity

/** End of the gesture indicator's fade: hides it unless a newer gesture showed it again. */
class GestureIndicatorHideAction(val activity: PlayerActivity, val token: Int, val kind: Int) : Runnable {
    override fun run() {
        if (token == activity.gestureIndicatorToken && !activity.isGestureIndicatorShown) {
            activity.binding.gestureIndicator.visibility = View.INVISIBLE
        }
    }
}
