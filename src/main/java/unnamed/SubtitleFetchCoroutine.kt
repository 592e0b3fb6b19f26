/*
 * Downloads a subtitle while a loading dialog is shown, then marks the flag, clears the activity's
 * pending fetch and dismisses the dialog. If there is no result, it shows a toast; otherwise it
 * applies the subtitle and saves the chosen name in shared preferences. Cancellation is rethrown,
 * so none of this cleanup runs for a cancelled coroutine. Any other failure counts as no result.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import java.util.concurrent.CancellationException
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.PlayerActivity

suspend fun subtitleFetchCoroutine(activity: PlayerActivity, subName: String, userCancelled: DeliveryFlag, loadingTextView: TextView, loadingDialog: DialogHost) {
    val downloadedUri: SubtitleResult? = try {
        activity.downloadSubtitleForBroadcast(subName, SearchCallback(loadingTextView, 10))
    } catch (ce: CancellationException) {
        // kotlinx's CancellationException is this same JVM type, so coroutine cancellation is
        // caught here and propagated.
        throw ce
    } catch (t: Throwable) {
        t.message
        null
    }
    // Set once the download returns or fails, whichever result follows.
    userCancelled.value = true
    activity.pendingSubtitleFetch = null
    try {
        // A failure to dismiss is swallowed so that the result is still handled.
        loadingDialog.dismiss()
    } catch (ignored: Throwable) {
    }

    if (downloadedUri == null) {
        Toast.makeText(activity, R.string.subtitle_none_found, Toast.LENGTH_SHORT).show()
    } else {
        if (downloadedUri.path !== activity.currentSubtitlePath) activity.applySubtitle(downloadedUri)
        val prefs = activity.applicationContext.getSharedPreferences("valvanix_prefs", Context.MODE_PRIVATE)
        val prefKey = activity.subtitlePrefKey()
        // apply() writes the preference asynchronously under the key from subtitlePrefKey.
        prefs.edit().putString(prefKey, subName).apply()
    }
}
