/*
 * Decodes a poster bitmap on the image IO dispatcher, caches it by URL and shows it only if the
 * view still belongs to that URL; LoadImageJob wraps this as a coroutine body.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import unnamed.MovieGridAdapter.bitmapCache

internal suspend fun loadImageJob(url: String, holder: ImageViewHolder) {
        val bitmap = withContext(ImageCache.ioDispatcher) {
            loadBitmapCoroutine(url)
        }
        // A failed load leaves the view and cache untouched.
        if (bitmap != null) {
            bitmapCache.put(url, bitmap)
            // The bitmap is cached regardless, but the view may have been tagged with another URL
            // while loading, so it is set only on a match.
            if (holder.imageView.tag == url) {
                holder.imageView.setImageBitmap(bitmap)
                holder.imageView.alpha = 1f
            }
        }
    }

/** The launch block MovieGridAdapter starts for a poster: runs loadImageJob. */
class LoadImageJob(
    private val url: String,
    private val holder: ImageViewHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadImageJob(url, holder)
}
