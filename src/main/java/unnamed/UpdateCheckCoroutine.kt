/*
 * Fetches update info on the IO dispatcher, dismisses the loading dialog, then acts on the result
 * only while the activity is still alive. An available update shows a dialog with the version,
 * shortened release notes and download, later and don't-remind buttons. Automatic checks stay
 * silent when the new version matches the muted one. An up-to-date result shows a toast only for
 * manual checks, while an unavailable result always shows a long toast.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R

/**
 * Shared update check: network fetch + dialog dispatch. `manualCheck` controls the
 * up-to-date toast and whether the muted version is ignored.
 */
suspend fun updateCheck(
    activity: Activity,
    manualCheck: Boolean,
    loadingDialog: DialogManager?
) {
    // The network call runs on IO, and the rest resumes on the caller's context so dialogs and
    // toasts are built there.
    val statusResult = withContext(Dispatchers.IO) { fetchUpdateInfo() }
    // A failure while dismissing is swallowed, so the result is still handled.
    try {
        loadingDialog?.dismiss()
    } catch (e: Throwable) {
    }
    // Checked after the fetch, since the activity may have finished while waiting.
    if (activity.isFinishing || activity.isDestroyed) return
    val status = statusResult
    when (status) {
        is UpdateAvailable -> {
            // Skip the dismissed-version suppression for manual checks so the user can always
            // force a look at the update.
            if (!manualCheck) {
                val latestVersion = status.info.version
                val prefs = activity.applicationContext.getSharedPreferences(
                    "valvanix_prefs", Context.MODE_PRIVATE
                )
                val dismissedVersion = prefs.getString("update_muted_version", "") ?: ""
                // A version equal to the stored muted version ends an automatic check without any
                // dialog.
                if (latestVersion == dismissedVersion) return
            }
            val info = status.info
            if (!activity.isFinishing && !activity.isDestroyed) {
                val message = StringBuilder()
                message.append(activity.getString(R.string.update_available_msg_fmt, info.version))
                val notes = info.releaseNotes
                if (!notes.isBlank()) {
                    message.append("\n\n")
                    // Long release notes are cut to 400 characters.
                    message.append(notes.take(400))
                }
                val dialog = DialogBuilder(activity)
                dialog.setTitle(R.string.update_available_title)
                dialog.params.message = message.toString()
                // The same listener class serves two buttons: kind 0 for download and kind 1 for
                // don't remind.
                dialog.setPositiveButton(R.string.update_download, UpdateClickListener(activity, info, 0))
                    .setNegativeButton(R.string.update_later, null)
                    .setNeutralButton(R.string.update_dont_remind, UpdateClickListener(activity, info, 1))
                    .show()
            }
        }

        UpdateUpToDate -> {
            if (manualCheck) {
                Toast.makeText(
                    activity, R.string.update_up_to_date, Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Shown for manual and automatic checks alike.
        UpdateUnavailable -> {
            Toast.makeText(
                activity, R.string.update_unavailable, Toast.LENGTH_LONG
            ).show()
        }
    }
}
