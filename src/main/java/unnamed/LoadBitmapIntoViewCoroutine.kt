package unnamed

import kotlinx.coroutines.withContext

private suspend fun loadBitmapIntoView(imageHolder: ListViewHolder, url: String) {
    val bitmap = withContext(ImageCache.dispatcher) { loadCachedBitmap(url) }
    // Skips views since rebound to another URL. A failed load still restores full opacity.
    if (imageHolder.imageView.tag == url) {
        val view = imageHolder.imageView
        if (bitmap != null) {
            ImageCache.put(url, bitmap)
            view.setImageBitmap(bitmap)
            view.animate().alpha(1f).setDuration(250).start()
        } else view.alpha = 1f
    }
}

/** decodeBitmap under the name the grid's poster load uses (download and decode; null on failure). */
internal fun loadCachedBitmap(url: String) = decodeBitmap(url)

/** The launch block that loads one poster into a saved-list tile (loadBitmapIntoView). */
class LoadBitmapIntoViewCoroutine(
    private val holder: ListViewHolder,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadBitmapIntoView(holder, url)
}
