package unnamed;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

/** StreamFoundRunnable under the name StreamReportBridge gives it; its flag is the bridge's DeliveryFlag. */
public final class ReportRunnable extends StreamFoundRunnable {
    public ReportRunnable(int requestId, int kind, PlaybackState2 delivered, String url, StreamSource sentinel, PlayerActivity activity) {
        super(requestId, kind, (DeliveryFlag) delivered, url, sentinel, activity);
    }
}
