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

/**
 * On the main thread: the proxy's address for [src] goes to the device [device] (the picker
 * [dialog] closes); without one the stream can't be sent and the player says so.
 */
fun ResolveStreamCoroutine(activity: PlayerActivity, proxyUrl: String?, dialog: DialogHost, device: DeviceInfo, positionMs: Long, src: StreamSource) {
    dialog.dismiss()
    if (proxyUrl == null) {
        activity.showStatus(activity.getString(org.valvanix.playerz.R.string.status_stream_failed_fmt, activity.providerLabel(src.provider)))
        return
    }
    activity.loadStream(device, src.copy(url = proxyUrl, headers = emptyMap()), positionMs)
}
