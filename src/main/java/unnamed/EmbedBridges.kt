package unnamed

import android.webkit.JavascriptInterface
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/** The page script's bridge ("VidCoreBridge"): a stream URL the script reports plays, once. */
class VidCoreBridge(private val requestId: Int, private val sent: DeliveryFlag, private val sentinel: StreamSource, private val activity: PlayerActivity) {
    @JavascriptInterface
    fun report(url: String) {
        activity.runOnUiThread(StreamFoundRunnable(requestId, 2, sent, url, sentinel, activity))
    }
}

/** The page script's bridge ("VidNestBridge"): a stream URL the script reports plays, once. */
class VidNestBridge(private val requestId: Int, private val sent: DeliveryFlag, private val sentinel: StreamSource, private val activity: PlayerActivity) {
    @JavascriptInterface
    fun report(url: String) {
        activity.runOnUiThread(StreamFoundRunnable(requestId, 2, sent, url, sentinel, activity))
    }
}
