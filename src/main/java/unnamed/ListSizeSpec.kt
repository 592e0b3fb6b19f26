package unnamed

import org.valvanix.playerz.api.TmdbMovie

/**
 * The order of the Home row that joins top-rated and trending titles (movieDedupeCollector):
 * highest rated first. The first commit creates it with kind 5.
 */
class ListSizeSpec(val kind: Int) : Comparator<TmdbMovie> {
    override fun compare(a: TmdbMovie, b: TmdbMovie): Int = b.voteAverage.compareTo(a.voteAverage)
}
