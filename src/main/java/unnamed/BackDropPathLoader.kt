package unnamed

import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/**
 * Plays [target] from the proxy's [url] (or, when the proxy could not start, from its own URL),
 * unless another source was started meanwhile.
 */
fun backDropPathLoader(url: String?, activity: PlayerActivity, target: StreamSource, startPosition: Long) {
    if (activity.currentSource !== target || activity.isClosing) return
    activity.proxiedSource = target
    activity.proxiedUrl = url ?: target.url
    activity.startStream(target, startPosition)
}
