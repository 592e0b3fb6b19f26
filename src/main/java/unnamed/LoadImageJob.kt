package unnamed

import kotlinx.coroutines.withContext

internal suspend fun loadImageJob(url: String, holder: ImageViewHolder) {
        val bitmap = withContext(ImageCache.ioDispatcher) {
            loadBitmapCoroutine(url)
        }
        if (bitmap != null) {
            // Cached even when the view has since moved on to another URL.
            bitmapCache.put(url, bitmap)
            // A recycled holder may now show another URL; only a matching tag gets the bitmap.
            if (holder.imageView.tag == url) {
                holder.imageView.setImageBitmap(bitmap)
                holder.imageView.alpha = 1f
            }
        }
    }
