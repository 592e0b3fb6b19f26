package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ui.PlayerActivity

/**
 * A console message of the embed page matched one of the player's triggers: the stream URL it
 * names (its first http(s) URL) plays, once per request.
 */
class ConsoleMatchTask(
    private val requestId: Int,
    private val activity: PlayerActivity,
    private val message: String,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = Regex("""https?://[^\s"'<>]+""").find(message)?.value ?: return
        withContext(Dispatchers.Main) {
            val sentinel = activity.currentSource ?: return@withContext
            if (requestId != activity.currentRequestId || activity.consoleHandled) return@withContext
            activity.consoleHandled = true
            activity.lastConsoleRequest = requestId
            PlayerActivity.handleStreamUrl(requestId, DeliveryFlag(), url, sentinel, activity)
        }
    }
}
