/*
 * Handles a click in a settings dialog, where mode picks the action: store the chosen subtitle
 * scale, wipe all app data, clear resume progress, or empty my list and history along with the
 * wprog_ preferences. Any other mode stores the chosen resolution. Preferences live in the
 * valvanix_prefs file, opened in private mode, and apply writes them asynchronously. The clicked
 * position indexes the activity's option lists.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import com.google.android.material.snackbar.Snackbar
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.SettingsActivity

class SettingsDialogListener(
    val activity: SettingsActivity,
    val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                activity.applicationContext.getSharedPreferences("valvanix_prefs", 0).edit()
                    .putFloat("subtitle_scale", ((activity.sizeOptions[which] as ConnectionPair).first as Float)).apply()
                activity.refreshSubtitleSizeLabel()
                dialog.dismiss()
            }
            1 -> {
                (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            }
            2 -> {
                AppPreferences.clearResumeAndProgress(activity)
                Snackbar.make(activity.binding.root, R.string.settings_clear_resume_done, Snackbar.LENGTH_SHORT).show()
            }
            3 -> {
                MyListStore.saveItems(activity, emptyList())
                MyListStore.notifyListeners()
                HistoryStore.save(activity, emptyList())
                HistoryStore.notifyListeners()
                val watched = activity.applicationContext.getSharedPreferences("valvanix_prefs", 0)
                val editor = watched.edit()
                // Only keys with the wprog_ prefix are removed, and every other preference is
                // kept.
                val tipKeys = watched.all.keys.filter { it.startsWith("wprog_") }
                tipKeys.forEach { editor.remove(it) }
                editor.apply()
                Snackbar.make(activity.binding.root, R.string.settings_reset_tips_done, Snackbar.LENGTH_SHORT).show()
            }
            else -> {
                // Any mode outside 0 to 3 falls through to here and stores the clicked
                // resolutionOptions entry, which must be an Int.
                activity.applicationContext.getSharedPreferences("valvanix_prefs", 0).edit()
                    .putInt("preferred_resolution", activity.resolutionOptions[which] as Int).apply()
                activity.refreshResolutionLabel()
                dialog.dismiss()
            }
        }
    }
}
