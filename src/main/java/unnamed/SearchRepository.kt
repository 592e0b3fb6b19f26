package unnamed

/** Where the search screen gets its query suggestions. */
object SearchRepository {
    /** Up to 10 titles for [query] from TMDB and the titles seen so far. */
    suspend fun suggest(query: String): List<String> = TmdbContentFetcher.searchMovies(10, query)
}
