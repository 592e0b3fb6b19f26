/*
 * Fetches a movie's details, then downloads its backdrop image, or the poster if there is no
 * backdrop, into ImageCache. It skips the download when the URL is already cached, and a failed
 * download leaves the cache unchanged.
 */
package unnamed

import android.graphics.Bitmap
import java.net.URL
import org.valvanix.playerz.api.TmdbMovie

internal class BackdropCacheLoader(
    private val movie: TmdbMovie,
) {
    suspend fun load() {
        TmdbApi.fetchDetails(movie.id, movie.mediaType)
        val url = movie.backdropUrl ?: movie.posterUrl ?: return
        if (ImageCache.contains(url)) return
        val bitmap: Bitmap? = runCatching {
            val connection = URL(url).openConnection()
            // Five-second connect and read limits keep a stalled host from holding the coroutine.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.getInputStream().use { ImageCache.decode(it) }
        }.getOrNull()
        if (bitmap != null) ImageCache.put(url, bitmap)
    }
}
