/*
 * Fetches a title's details, then downloads its backdrop, or its poster when there is none, into
 * the image cache unless that URL is already cached; any download or decode failure leaves the
 * cache unchanged.
 */
package unnamed

import android.graphics.BitmapFactory
import java.net.URL
import org.valvanix.playerz.api.TmdbMovie

internal suspend fun loadBackdrop(movie: TmdbMovie) {
    TmdbContentFetcher.fetchDetails(movie.id, movie.mediaType)
    (movie.backdropUrl ?: movie.posterUrl)?.takeIf { !ImageCache.isCached(it) }
        ?.let { url ->
            runCatching {
                val conn = URL(url).openConnection()
                // Five-second connect and read limits stop a stalled download from hanging.
                conn.connectTimeout = 5000; conn.readTimeout = 5000
                conn.getInputStream().use { BitmapFactory.decodeStream(it) }
            }.getOrNull()?.let { ImageCache.put(url, it) }
        }
}
