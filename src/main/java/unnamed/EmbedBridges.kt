package unnamed

import android.webkit.JavascriptInterface
import org.valvanix.playerz.scraper.StreamSource
import org.valvanix.playerz.ui.PlayerActivity

/** The page script's bridge ("VidCoreBridge"): a stream URL the script reports plays, once (StreamReportBridge). */
class VidCoreBridge(requestId: Int, sent: DeliveryFlag, sentinel: StreamSource, activity: PlayerActivity) {
    private val bridge = StreamReportBridge(requestId, sent, sentinel, activity)

    @JavascriptInterface
    fun report(url: String) = bridge.report(url)
}

/** The page script's bridge ("VidNestBridge"): a stream URL the script reports plays, once (StreamReportBridge). */
class VidNestBridge(requestId: Int, sent: DeliveryFlag, sentinel: StreamSource, activity: PlayerActivity) {
    private val bridge = StreamReportBridge(requestId, sent, sentinel, activity)

    @JavascriptInterface
    fun report(url: String) = bridge.report(url)
}
