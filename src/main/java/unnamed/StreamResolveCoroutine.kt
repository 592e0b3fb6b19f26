package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.MovieInfo
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

class StreamResolveCoroutine(
    private val resolver: suspend (MovieInfo) -> StreamSource?,
    private val info: MovieInfo,
    private val index: Int,
    private val activity: PlayerActivity
) {
    suspend operator fun invoke() {
        // Any failure of the resolver becomes null, so applyStreamSource is always called on the
        // main thread.
        val result = runCatching { resolver(info) }.getOrNull()
        withContext(Dispatchers.Main) {
            applyStreamSource(index, activity, result)
        }
    }
}

/**
 * The source resolved for row [index] of the player's sources: it takes the row's place and plays
 * while that row is still the chosen one; nothing resolved counts as a failed source.
 */
fun applyStreamSource(index: Int, activity: PlayerActivity, source: StreamSource?) {
    if (index != activity.currentSourceIndex || activity.isClosing) return
    if (source == null) {
        activity.onStreamFailed()
        return
    }
    if (index in activity.sources.indices) activity.sources[index] = source else activity.sources.add(source)
    activity.playSource(source, activity.loadGeneration)
}
