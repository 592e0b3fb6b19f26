package unnamed

import android.content.DialogInterface
import org.valvanix.playerz.ui.PlayerActivity

/** Kind 0: the resume prompt went away without an answer; playback goes on where it is. */
class DialogCancelListener(val activity: PlayerActivity, val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.resumeDialogShown = false
        activity.player?.play()
    }
}
