package unnamed

/**
 * Fetches trending page 1 and drops items that lack a backdrop.
 */
private suspend fun filterBackdrops() = TmdbContentFetcher.fetchTrendingAll(1).filter { it.backdropPath != null }
