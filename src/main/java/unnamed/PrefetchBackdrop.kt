package unnamed

import org.valvanix.playerz.api.TmdbMovie
import java.net.URL

/**
 * Fetches TMDB details for a movie and caches its backdrop (or poster) bitmap.
 */
internal suspend fun prefetchBackdrop(movie: TmdbMovie) {
    // Prefetch the TMDB details
    TmdbContentFetcher.fetchDetails(movie.id, movie.mediaType)

    // Prefetch the backdrop image bitmap
    val url = movie.backdropUrl ?: movie.posterUrl
    // A cached URL is never re-downloaded; the backdrop is used when present, otherwise the
    // poster.
    if (url != null && !ImageCache.isCached(url)) {
        // Any failure here, such as a bad URL, a timeout or a decode error, yields null, so
        // nothing is cached.
        val bmp = kotlin.runCatching {
            val conn = URL(url).openConnection()
            conn.connectTimeout = 5000
            conn.readTimeout    = 5000
            conn.inputStream.use { ImageCache.decodeStream(it) }
        }.getOrNull()
        if (bmp != null) ImageCache.cacheBitmap(url, bmp)
    }
}
