package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.ConcurrentHashMap

// Looks up names and posters for up to 24 history entries without a name, 4 at a time,
// and saves the updated history.
suspend fun cacheFilter(
    scope: CoroutineScope,
    context: Context
) {
    val missing = HistoryStore.load(context).filter { it.title.isNullOrBlank() }.take(24)
    if (missing.isEmpty()) return

    // Concurrent map because up to 4 IO tasks write to it at once.
    val freshInfo = ConcurrentHashMap<String, ExtractResult>()

    // Each chunk finishes before the next starts, so 24 entries take 6 rounds.
    for (chunk in missing.chunked(4)) {
        val scrapingTasks = chunk.map { entry ->
            scope.async(Dispatchers.IO) {
                fetchMissingExtract(freshInfo, entry)
            }
        }
        scrapingTasks.awaitAll()
    }

    // No successful lookups means nothing to save.
    if (freshInfo.isEmpty()) return

    // History is reloaded instead of reusing the first load, so changes made during the lookups
    // are kept.
    val updatedEntries = HistoryStore.load(context).map { entry ->
        val key = "${entry.provider}_${entry.id}"
        freshInfo[key]?.let { repaired ->
            // Only entries that still have no name take the looked-up name and poster.
            if (entry.title.isNullOrBlank()) {
                entry.copy(
                    title = repaired.title as String,
                    poster = (repaired.poster as String?) ?: entry.poster
                )
            } else entry
        } ?: entry
    }

    // Entries are re-sorted before saving.
    HistoryStore.save(context, updatedEntries.sortedWith(HistoryComparator(15)))

    HistoryStore.notifyListeners()
}

/** BrowseLoadCoroutine's block: cacheFilter for [context], in the scope it runs in. */
class CacheFilterCoroutine(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = cacheFilter(scope, context)
}

/** A history entry's looked-up name and poster path. */
class ExtractResult(@JvmField val title: String, @JvmField val poster: String?)

/** History order: newest first ([kind] 15). */
class HistoryComparator(@JvmField val kind: Int) : Comparator<HistoryEntry> {
    override fun compare(a: HistoryEntry, b: HistoryEntry): Int = b.timestamp.compareTo(a.timestamp)
}

/** Looks up [entry]'s title on TMDB and puts its name and poster in [into]; nothing when not found. */
suspend fun fetchMissingExtract(into: ConcurrentHashMap<String, ExtractResult>, entry: HistoryEntry) {
    val movie = runCatching { TmdbContentFetcher.fetchTmdbDetails(entry.id, entry.type) }.getOrNull() ?: return
    if (movie.title.isBlank()) return
    into["${entry.provider}_${entry.id}"] = ExtractResult(movie.title, movie.posterPath)
}
