/*
 * Builds a StreamResultHandler from the player's dialog state and hands it to the activity's
 * scraper on the IO dispatcher. Cancellation of the calling coroutine is rethrown rather than
 * swallowed.
 */
package unnamed

import android.widget.LinearLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/** Loads the streams on the IO dispatcher; any failure yields an empty list. */
suspend fun fetchStreamsTask(
    activity: PlayerActivity,
    dialog: DialogHost,
    seenUrls: HashSet<String>,
    source: StreamSource,
    button: p40,
    container: LinearLayout,
    scale: Float,
    totalSources: Int,
    completed: p40
): List<*> = runCatching {
    val onResult = StreamResultHandler(
        activity, dialog, seenUrls, source, button, container, scale, totalSources, completed, 1
    )
    // The cast to List<*> sits inside runCatching, so a non-list result also becomes the empty
    // default.
    withContext(Dispatchers.IO) {
        activity.scrapeStreams(onResult)
    } as List<*>
}.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.getOrDefault(emptyList<Any>())
