package unnamed

import kotlinx.coroutines.sync.withPermit
import org.valvanix.playerz.api.TmdbMovie

internal suspend fun loadRow(row: HomeRowAdapter, loader: RowLoader): List<TmdbMovie> {
    // The row semaphore limits concurrent loads; any failure yields an empty list.
    return runCatching { row.semaphore.withPermit { loader.loadPage(1) } }.getOrElse { emptyList<TmdbMovie>() }
}
