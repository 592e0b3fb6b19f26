/*
 * Filters movies by running TmdbContentFetcher.checkLanguage on each one on the IO dispatcher.
 * Movies go in chunks of 16 that run concurrently, and each chunk is fully awaited before the next
 * one starts. Only movies whose check returns false are kept. Afterwards, if the fetcher's
 * localizedFlag is set, its certificationCache is saved as one string in private shared
 * preferences.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.api.TmdbMovie

suspend fun cacheMovieCertifications(movies: List<TmdbMovie>): ArrayList<TmdbMovie> {
    val filtered = ArrayList<TmdbMovie>(movies.size)
    coroutineScope {
        for (chunk in CollectionUtils.chunked(movies, 16)) {
            val results = ArrayList<Deferred<ConnectionPair>>(CollectionUtils2.sizeOrDefault(chunk, 10))
            for (movie in chunk) {
                val task = async(Dispatchers.IO) {
                    val cls = TmdbContentFetcher
                    cls.checkLanguage(movie)
                }
                results.add(task)
            }
            // awaitAll returns results in the order the tasks were added, so filtered keeps the
            // input order.
            val classified = results.awaitAll()
            for (nv in classified) {
                val movie = nv.first as TmdbMovie
                val isExcluded = nv.second as Boolean
                if (!isExcluded) filtered.add(movie)
            }
        }
    }
    val cls = TmdbContentFetcher
    if (cls.localizedFlag) {
        // The flag is cleared before the write, and any exception during the write is swallowed.
        cls.localizedFlag = false
        try {
            val json = UG()
            for (entry in cls.certificationCache.entries) {
                json.y(entry.value, entry.key.toInt().toString())
            }
            val context = AppContextProvider.appContext()
            context.getSharedPreferences("tmdb_cert_cache", 0).edit().putString("data", json.toString()).apply()
        } catch (t: Throwable) {
        }
    }
    return filtered
}
