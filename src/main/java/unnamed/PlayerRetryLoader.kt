package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

internal class PlayerRetryLoader(
    private val activity: PlayerActivity,
    private val isLocal: Boolean,
    private val request: PlaybackMonitor,
    private val retries: Int,
    private val timestamp: Long,
    private val scale: Double,
) {
    suspend fun load() {
        val count = activity.sourceRepository.count()
        // Example: local playback or under 60 sources gets 20 s, 60 to 119 gets 60 s, and 120 or
        // more gets 150 s.
        val timeout = when {
            isLocal || count < 60 -> 20_000
            count < 120 -> 60_000
            else -> 150_000
        }
        // A failed load becomes null and is still passed to applyRetryResult on the main thread.
        val sources = runCatching {
            activity.sourceRepository.load(request.key(), retries, timeout)
        }.getOrNull()
        withContext(Dispatchers.Main) {
            applyRetryResult(activity, sources, retries, timeout, timestamp, scale)
        }
    }
}

/**
 * On the main thread: what a reload of the sources (PlayerRetryLoader) found joins the list and the
 * first plays when nothing plays; with none, the connecting screen says so. A reload that a newer
 * one or another item ([timestamp] no longer the player's) replaced changes nothing.
 */
fun applyRetryResult(activity: PlayerActivity, sources: List<StreamSource>?, retries: Int, timeout: Int, timestamp: Long, scale: Double) {
    if (activity.isClosing || timestamp != activity.retryStartedAt) return
    PlayerActivity.addSources(activity, sources.orEmpty())
    val first = sources?.firstOrNull()
    if (first == null) activity.showNoSource() else if (activity.currentSource == null) activity.playSource(first)
}
