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
