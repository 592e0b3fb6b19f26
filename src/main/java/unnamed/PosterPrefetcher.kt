package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * HomeRowAdapter.launchJob's job: loads the posters of the first cards of each loaded row into
 * ImageCache, so they show at once when the rows scroll into view.
 */
class PosterPrefetcher(
    private val adapter: HomeRowAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val urls = adapter.rows.filterIsInstance<RowData>()
            .flatMap { row -> row.items.take(6).mapNotNull { it.posterUrl } }
            .filter { !ImageCache.contains(it) }
        withContext(ImageCache.dispatcher) {
            for (url in urls) loadBitmap(url)?.let { ImageCache.put(url, it) }
        }
    }
}
