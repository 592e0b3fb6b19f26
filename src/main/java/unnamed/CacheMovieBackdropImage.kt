/*
 * Follows the same steps as cacheMovieBackdrop: fetch details, then store the backdrop or poster
 * bitmap once, with five-second connect and read timeouts.
 */
package unnamed

import android.graphics.BitmapFactory
import org.valvanix.playerz.api.TmdbMovie
import java.net.URL

suspend fun cacheMovieBackdropImage(movie: TmdbMovie) {
    TmdbContentFetcher.fetchDetails(movie.id, movie.mediaType)
    val url = movie.backdropUrl ?: movie.posterUrl
    if (url != null && !ImageCache.contains(url)) {
        val bitmap = runCatching {
            URL(url).openConnection().apply {
                connectTimeout = 5000
                readTimeout = 5000
            }.getInputStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
        // decodeStream yields null for undecodable data, so only real bitmaps are stored.
        if (bitmap != null) {
            ImageCache.put(url, bitmap)
        }
    }
}
