package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** The kind of media to pick: images (PickVisualMedia.ImageOnly of later androidx.activity releases). */
object ImagePickType {
    const val mimeType = "image/*"
}

/**
 * A request to pick one media item (PickVisualMediaRequest of later androidx.activity releases,
 * which this build can't link); [Contract] opens the system picker for it.
 */
class MediaPickRequest {
    @JvmField
    var type: ImagePickType? = null

    /** The picked item's Uri, or null when the user backed out. */
    class Contract : ActivityResultContract<MediaPickRequest, Uri?>() {
        override fun createIntent(context: Context, input: MediaPickRequest): Intent =
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(ImagePickType.mimeType)

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.takeIf { resultCode == Activity.RESULT_OK }?.data
    }
}
