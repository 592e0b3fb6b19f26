/*
 * Downloads an image over HTTP with 5-second connect and read timeouts and decodes it, or returns
 * null on any failure.
 */
package unnamed

import android.graphics.Bitmap
import java.net.HttpURLConnection
import java.net.URL

fun loadBitmap(imageUrl: String): Bitmap? {
    var urlConnection: HttpURLConnection? = null
    return try {
        urlConnection = URL(imageUrl).openConnection() as HttpURLConnection
        urlConnection.setConnectTimeout(5000)
        urlConnection.setReadTimeout(5000)
        urlConnection.getInputStream().use { responseStream ->
            BitmapDecoder.decode(responseStream)
        }
    } catch (e: Throwable) {
        // Any Throwable, including timeouts and decode errors, yields null instead of propagating.
        null
    } finally {
        try {
            urlConnection?.disconnect()
        } catch (ignored: Throwable) {
        }
    }
}
