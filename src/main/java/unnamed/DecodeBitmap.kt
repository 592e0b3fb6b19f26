package unnamed

import android.graphics.Bitmap

/**
 * Downloads the image at [url] and decodes it (loadBitmap: 5-second timeouts); null on any
 * failure. Blocks, so callers run it on ImageCache.dispatcher or Dispatchers.IO.
 */
fun decodeBitmap(url: String): Bitmap? = loadBitmap(url)

/** The same download and decode under the name the grid's poster loader (LoadImageJob) uses. */
fun loadBitmapCoroutine(url: String): Bitmap? = loadBitmap(url)
