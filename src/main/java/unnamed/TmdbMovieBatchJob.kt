/*
 * Fetches titles for at most the first 12 movies in parallel on the IO dispatcher and returns all
 * results as one flat list, in input order.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.api.TmdbMovie

suspend fun tmdbMovieBatchJob(movies: ArrayList<TmdbMovie>) = coroutineScope {
	// Fetch up to 12 movies concurrently.
	val defs =
		movies.take(12).map { movie ->
			async(Dispatchers.IO) {
				listOf(MovieTitleFetcher(movie).fetch())
			}
		}
	defs.awaitAll()
		.flatten()
}
