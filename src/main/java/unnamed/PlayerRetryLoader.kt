package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
