package unnamed

import android.content.DialogInterface
import org.valvanix.playerz.ui.PlayerActivity

/**
 * The resume prompt's buttons. Kind 3 resumes at [argument] (a position in ms); kind 4 starts
 * over: the saved position under [argument] (the item's key) is removed. Either way playback goes
 * on and the prompt is marked answered.
 */
class ResumeChoiceListener(val kind: Int, val activity: PlayerActivity, val argument: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.resumeDialogShown = false
        val controller = activity.playerController ?: return
        if (kind == 3) {
            controller.seekTo(5, argument as Long)
        } else {
            activity.applicationContext.getSharedPreferences("valvanix_prefs", 0).edit().remove("resume_$argument").apply()
        }
        controller.saveState()
    }
}
