package unnamed

import org.valvanix.playerz.api.TmdbMovie

/**
 * Fetches trending page 1 and drops items that lack a backdrop.
 */
private suspend fun filterBackdrops() = TmdbContentFetcher.fetchTrendingAll(1).filter { it.backdropPath != null }

/** The home hero's candidates: trending titles with a backdrop. */
class HomeBackdropFilter {
    suspend operator fun invoke(): List<TmdbMovie?> = filterBackdrops()
}
