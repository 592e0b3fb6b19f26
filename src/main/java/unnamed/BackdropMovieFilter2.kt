/*
 * Fetches page 1 of popular TV titles and keeps, in their original order, only those that have a
 * backdrop path.
 */
package unnamed

import org.valvanix.playerz.api.TmdbMovie

class BackdropMovieFilter2 {
    suspend operator fun invoke(): List<TmdbMovie?> {
        val list: List<TmdbMovie> = TmdbContentFetcher.fetchPopularTv(1)
        val dest = ArrayList<TmdbMovie>()
        for (element in list) {
            element.takeIf { it.backdropPath != null }?.also { dest.add(it) }
        }
        return dest
    }
}
