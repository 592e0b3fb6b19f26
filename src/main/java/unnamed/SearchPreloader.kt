package unnamed

/**
 * Readies the search screen: loads the trending and popular lists, whose titles TMDB parsing
 * records in SearchSuggestionProvider, for the suggestions and the mistyped-title lookup.
 */
object SearchPreloader {
    suspend fun preload() {
        TmdbContentFetcher.fetchTrendingAll(1)
        TmdbContentFetcher.fetchMovies(1)
        TmdbContentFetcher.fetchTv(1)
    }
}
