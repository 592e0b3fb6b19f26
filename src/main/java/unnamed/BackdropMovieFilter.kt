package unnamed

import org.valvanix.playerz.api.TmdbMovie

internal suspend fun filterBackdropMovies(): List<TmdbMovie> {
    // Uses only the first page and drops movies without a backdrop.
    return TmdbContentFetcher.fetchPopularMovies(1).filter { it.backdropPath != null }
}

/** The movies section's hero candidates: popular movies with a backdrop. */
class MovieBackdropFilter {
    suspend operator fun invoke(): List<TmdbMovie?> = filterBackdropMovies()
}
