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
            view.animate().alpha(1f).withDuration(250).start()
        } else view.alpha = 1f
    }
}
