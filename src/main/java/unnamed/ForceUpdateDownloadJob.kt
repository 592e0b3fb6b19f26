/*
 * Downloads an update APK on the IO dispatcher, then either passes the file to ApkInstaller or
 * shows a failure toast. In both cases the download button is re-enabled and its label restored.
 * ForceUpdateDownloadJob wraps the suspend function as a suspend lambda on CoroutineScope, so the
 * button can launch it directly.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.ForceUpdateActivity

internal suspend fun forceUpdateDownloadJob(
    activity: ForceUpdateActivity,
    apkUrl: String,
    binding: ForceUpdateBinding
) {
    val downloadedFile = withContext(Dispatchers.IO) {
        // The progress callback may be called off the main thread, so each update is posted to the
        // activity's lifecycleScope on Main before it touches views.
        ApkDownloader.downloadUpdate(activity, apkUrl, onProgress = { progress ->
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Only a negative progress value resets the button label; non-negative values
                // leave the button unchanged.
                if (progress < 0) {
                    binding.button.setText(R.string.force_update_download)
                }
            }
        })
    }

    // A null result from downloadUpdate is the only failure signal handled here.
    if (downloadedFile != null) {
        ApkInstaller.install(activity, downloadedFile)
        // Both branches restore the enabled state and label, so the user can start another
        // download after an install attempt or a failure.
        binding.button.isEnabled = true
        binding.button.setText(R.string.force_update_download)
    } else {
        binding.button.isEnabled = true
        binding.button.setText(R.string.force_update_download)
        Toast.makeText(
            activity,
            R.string.update_download_failed,
            Toast.LENGTH_LONG
        ).show()
    }
}

/** The download button's job (ClickHandler2 3): forceUpdateDownloadJob; completion is unused. */
class ForceUpdateDownloadJob(
    private val activity: ForceUpdateActivity,
    private val apkUrl: String,
    private val binding: ForceUpdateBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = forceUpdateDownloadJob(activity, apkUrl, binding)
}
