package unnamed

import kotlinx.coroutines.sync.withPermit
import org.valvanix.playerz.api.TmdbMovie

internal suspend fun loadRow(row: HomeRowAdapter, loader: RowLoader): List<TmdbMovie> {
    // The row semaphore limits concurrent loads; any failure yields an empty list.
    return runCatching { row.semaphore.withPermit { loader.loadPage(1) } }.getOrElse { emptyList<TmdbMovie>() }
}

/** The first page of [row]'s titles, loaded under [rowAdapter]'s semaphore; none without a loader. */
internal suspend fun loadProviderList(row: RowData, rowAdapter: HomeRowAdapter): List<TmdbMovie> =
    row.loader?.let { loadRow(rowAdapter, it) } ?: emptyList()
