package unnamed;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

/**
 * Hands a stream URL a WebView found to the player: kind 2 a request its client saw
 * (PlayerWebViewClient), kind 1 one the page's script reported (StreamReportBridge, as ReportRunnable).
 */
public class StreamFoundRunnable implements Runnable {
    public final int requestId;
    public final int kind;
    public final DeliveryFlag delivered;
    public final String url;
    public final StreamSource sentinel;
    public final PlayerActivity activity;

    public StreamFoundRunnable(int requestId, int kind, DeliveryFlag delivered, String url, StreamSource sentinel, PlayerActivity activity) {
        this.requestId = requestId;
        this.kind = kind;
        this.delivered = delivered;
        this.url = url;
        this.sentinel = sentinel;
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerActivity.handleStreamUrl(this.requestId, this.delivered, this.url, this.sentinel, this.activity);
    }
}
