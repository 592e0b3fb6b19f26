package unnamed

import kotlinx.coroutines.CoroutineScope
import org.valvanix.playerz.api.TmdbMovie

/**
 * Falls back to an empty list when the fetch fails.
 */
suspend fun CoroutineScope.fetchPopularList(): List<TmdbMovie> =
    runCatching { TmdbContentFetcher.fetchPopularMovies(1) }.getOrDefault(emptyList())
