package unnamed

import android.content.DialogInterface
import android.view.WindowManager
import org.valvanix.playerz.ui.PlayerActivity

/** Kind 2: the brightness dialog's "system default" hands brightness back to the system. */
class PlayerDialogListener(val kind: Int, val activity: PlayerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }
}
