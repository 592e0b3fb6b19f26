/*
 * Decodes key's bitmap on ImageCache's dispatcher, caches it, and fades it in over 250 ms only if
 * the holder's image tag still equals key.
 */
package unnamed

import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.withContext

internal suspend fun bitmapLoader(
    key: String,
    holder: MovieViewHolder,
) {
    val bitmap = withContext(ImageCache.dispatcher) { decodeBitmap(key) } ?: return
    ImageCache.put(key, bitmap)
    val image = holder.image
    if (image.tag != key) return
    image.setImageBitmap(bitmap)
    image.alpha = 0f
    image.animate().alpha(1f).setDuration(250L).setInterpolator(DecelerateInterpolator()).start()
}
