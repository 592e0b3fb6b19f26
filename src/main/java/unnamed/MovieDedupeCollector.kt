package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.valvanix.playerz.api.TmdbMovie

suspend fun movieDedupeCollector(limit: Int): List<TmdbMovie> = coroutineScope {
        // Both lists load concurrently. If either fails, coroutineScope cancels the other and
        // rethrows.
        val trendingDeferred = async { listFetchCoroutine2() }
        val topRatedDeferred = async { listFetchCoroutine() }

        val trending = trendingDeferred.await()
        val topRated = topRatedDeferred.await()
        // Top-rated comes first, so a duplicate keeps its top-rated entry. The key includes media
        // type, so the same id as movie and as tv are both kept.
        val all = topRated + trending

        // Drop duplicates by id and media type, keeping the first occurrence
        val unique = mutableListOf<TmdbMovie>()
        val seen = mutableSetOf<String>()
        for (movie in all) {
            val key = "${movie.id}_${movie.mediaType}"
            if (seen.add(key)) unique.add(movie)
        }

        // Sorts after deduplication and then caps. A limit above the count returns everything.
        unique.sortedWith(ListSizeSpec(5)).take(limit)
    }

/** The top-rated list's load (ListFetchCoroutine) under the name movieDedupeCollector calls. */
internal suspend fun CoroutineScope.listFetchCoroutine(): List<TmdbMovie> = fetchPopularList()

/** The trending list's load (ListFetchCoroutine2) under the name movieDedupeCollector calls. */
internal suspend fun listFetchCoroutine2(): List<TmdbMovie> = fetchTrendingList()
