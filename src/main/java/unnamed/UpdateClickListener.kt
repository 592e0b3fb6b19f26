package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * The update dialog's buttons: mode 0 opens the release's download address, mode 1 stops
 * reminding of this version ("update_muted_version", which automatic checks skip).
 */
class UpdateClickListener(private val activity: Activity, private val info: AvailableUpdate, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (mode == 0) {
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl))) }
        } else {
            activity.applicationContext.getSharedPreferences("valvanix_prefs", 0).edit()
                .putString("update_muted_version", info.version).apply()
        }
    }
}
