/*
 * Fetches trending page 1, giving an empty list if the fetch throws.
 */
package unnamed

suspend fun fetchTrendingList(): List<TmdbContent> = runCatching {
    TmdbContentFetcher.fetchTrendingAll(1)
}.getOrDefault(emptyList())
