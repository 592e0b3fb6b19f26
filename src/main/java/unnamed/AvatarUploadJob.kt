/*
 * Uploads a picked image as the account avatar. The image is read and shrunk off the main thread,
 * Base64-encoded and sent with the stored auth token; on success the same text is saved locally
 * and the profile is refreshed. Loading is switched on first and off again on each way out.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import android.util.Base64
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

suspend fun AvatarUploadJob(activity: AccountActivity, uri: Uri) {
    activity.setLoading(true)
    // Null covers an image that could not be opened, decoded or compressed.
    val bytes = withContext(Dispatchers.IO) { readAvatarBytes(activity, uri) }
    if (bytes == null) {
        activity.showMessage(activity.getString(R.string.avatar_process_failed))
        activity.setLoading(false)
        return
    }

    val dataUrl = Base64.encodeToString(bytes, Base64.DEFAULT)
    val token = AppPreferences.getAuthToken(activity)
    // Without a token the job ends with no message.
    if (token == null) {
        activity.setLoading(false)
        return
    }
    ApiClient.instance.fetchPair(
        token = token,
        avatar = dataUrl
    ).onSuccess {
        AppPreferences.setAuthAvatar(activity, dataUrl)
        activity.refreshProfile()
        Snackbar.make(activity.binding.root, R.string.avatar_updated, Snackbar.LENGTH_SHORT).show()
    }.onFailure { error ->
        activity.showError(error.message ?: activity.getString(R.string.avatar_upload_failed))
    }
    activity.setLoading(false)
}

/** The picked image as a JPEG of at most 512 px a side; null when it can't be read or decoded. */
fun readAvatarBytes(activity: AccountActivity, uri: Uri): ByteArray? = runCatching {
    // A null stream or a failed decode throws here, and runCatching turns that into null.
    val image = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }!!
    // The image is only ever shrunk: 2000×1000 gives scale 0.256 and 512×256, while 300×200 keeps
    // scale 1.
    val scale = minOf(1f, 512f / maxOf(image.width, image.height))
    // maxOf(1, …) stops a 4000×2 image from getting height 0 (2 × 0.128 truncates to 0).
    val scaled = Bitmap.createScaledBitmap(image, maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), true)
    ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
}.getOrNull()
