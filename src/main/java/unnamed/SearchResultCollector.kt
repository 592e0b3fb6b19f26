/*
 * Looks up a title's id off the main thread and, if one is found, appends a tracking request with
 * the given metadata to the shared list; a null id adds nothing.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchResultCollector(
    private val title: String,
    private val results: MutableList<TrackingRequest>,
    private val year: String,
    private val overview: String,
    private val mediaType: String,
    private val posterPath: String,
) {
    suspend fun collect() {
        val id = withContext(Dispatchers.IO) { lookupTitle(title) } ?: return
        results.add(TrackingRequest(id, year, overview, mediaType, posterPath, false))
    }
}
