package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

internal suspend fun resolveStreamJob (activity: PlayerActivity, src: StreamSource, dialogHost: DialogHost, deviceInfo: DeviceInfo, localPosition: Long) {
    // startProxy makes blocking network calls, so this must run off the main thread; it returns
    // null on failure.
    val proxyUrl = HlsProxyUtils.startProxy(activity, src.url, src.headers)
        // Continue on the main thread with the proxy URL
        withContext(Dispatchers.Main) {
            // proxyUrl may be null here when the proxy could not start.
            ResolveStreamCoroutine(activity, proxyUrl, dialogHost, deviceInfo, localPosition, src)
        }
    }
