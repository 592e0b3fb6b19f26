/*
 * Decodes a poster on the IO dispatcher and caches it, then shows it only if the view's tag still
 * names that URL, so a recycled view doesn't get a stale image.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadBitmap(imageUrl: String, imageHolder: PosterHolder) {
    val bitmap = withContext(Dispatchers.IO) { decodeBitmap(imageUrl) } ?: return
    PosterCache.memory.put(imageUrl, bitmap)
    if (imageHolder.imageView.tag == imageUrl) imageHolder.imageView.setImageBitmap(bitmap)
}
