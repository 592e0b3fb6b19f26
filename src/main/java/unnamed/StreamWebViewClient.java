package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

/**
 * The WebViewClient of an embed page of no known host (EmbedWebViewLoader's default strategy): the
 * first request for a stream (.m3u8, .mp4, .mkv or an /hls/ path) replaces the page in the
 * player's sources and plays (StreamUpdateTask mode 0), with the page as Referer and its cookies.
 * A failed page load is reported at once (DeliveryCheckRunnable).
 */
public final class StreamWebViewClient extends WebViewClient {
    public final int requestId;
    public final DeliveryFlag delivered;
    public final StreamSource sentinel;
    public final PlayerActivity activity;

    public StreamWebViewClient(int requestId, DeliveryFlag delivered, StreamSource sentinel, PlayerActivity activity) {
        this.requestId = requestId;
        this.delivered = delivered;
        this.sentinel = sentinel;
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        PlayerActivity.trackRequest(this.activity, url, this.sentinel);
        String path = StringUtils.substringBefore(url, '?');
        boolean mp4 = path.endsWith(".mp4") || path.endsWith(".mkv");
        if (request.isForMainFrame() || !(mp4 || path.endsWith(".m3u8") || path.contains("/hls/"))) {
            return null;
        }
        HeaderMapBuilder headers = new HeaderMapBuilder();
        headers.put("Referer", this.sentinel.getUrl());
        String cookies = CookieManager.getInstance().getCookie(this.sentinel.getUrl());
        if (cookies != null && !StringUtils.isBlank(cookies)) {
            headers.put("Cookie", cookies);
        }
        StreamSource found = new StreamSource(this.sentinel.getProvider(), url, this.sentinel.getQuality(), mp4 ? "Mp4" : "Hls", headers.build(), null, 32, null);
        this.activity.runOnUiThread(new StreamUpdateTask(this.requestId, this.activity, this.delivered, found, this.sentinel, 0));
        return null;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            this.activity.runOnUiThread(new DeliveryCheckRunnable(this.activity.deliverySequence, this.activity, this.delivered, 5));
        }
    }
}
