/*
 * Fetches an entry's details and records its poster and backdrop paths under "id_slug"; a failed
 * fetch, null details or two blank paths leave the cache unchanged.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal suspend fun detailImageCacher(
    cache: ConcurrentHashMap<String, Pair<String?, String?>>,
    entry: HistoryEntry,
) {
    val details = runCatching {
        TmdbContentFetcher.fetchDetail(entry.id, entry.slug)
    }.getOrNull() ?: return
    val poster = details.movie.posterPath
    val backdrop = details.movie.backdropPath
    if (poster.isNullOrBlank() && backdrop.isNullOrBlank()) return
    val key = "${entry.id}_${entry.slug}"
    cache[key] = Pair(poster, backdrop)
}
