/*
 * Fetches a movie's details, then downloads its backdrop into ImageCache, or its poster when there
 * is no backdrop URL, unless that URL is already cached.
 */
package unnamed

import android.graphics.BitmapFactory
import org.valvanix.playerz.api.TmdbMovie
import java.net.URL

suspend fun cacheMovieBackdrop(movie: TmdbMovie) {
    TmdbContentFetcher.fetchDetails(movie.id, movie.mediaType)
    val backdropUrl = movie.backdropUrl ?: movie.posterUrl
    if (backdropUrl != null && !ImageCache.contains(backdropUrl)) {
        // Network and decode failures become null, and nothing is cached then.
        val bitmap = runCatching {
            URL(backdropUrl).openConnection().apply {
                connectTimeout = 5000
                readTimeout = 5000
            }.getInputStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
        if (bitmap != null) {
            ImageCache.put(backdropUrl, bitmap)
        }
    }
}
