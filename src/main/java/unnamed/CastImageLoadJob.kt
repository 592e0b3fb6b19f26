package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CastAdapter's photo load for one row, launched on the IO dispatcher: downloads [url] into the
 * adapter's shared cache and shows it when the row still waits for that URL (its photo's tag).
 * [completion] is null from the caller.
 */
class `CastAdapter$ImageLoadJob`(
    private val url: String,
    private val holder: CastViewHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap: Bitmap = loadBitmap(url) ?: return
        CastAdapter.bitmapCache[url] = bitmap
        withContext(Dispatchers.Main) {
            if (holder.photoView.tag == url) holder.photoView.setImageBitmap(bitmap)
        }
    }
}
