/*
 * Builds a fresh WebView inside PlayerActivity for one embed URL, configured according to a
 * numeric strategy. Work happens only if requestId still equals the activity's webViewRequestId,
 * so a loader queued for an older request does nothing. When it does run, it destroys the
 * activity's current WebView, stores the new one in activity.webView, applies settings and a user
 * agent, and attaches a WebConsoleClient. Depending on the strategy it then adds either a
 * JavaScript bridge with PlayerWebViewClient, a FallbackWebViewClient, or a StreamWebViewClient.
 * The same DeliveryFlag and sentinel StreamSource are handed to every bridge and client, so they
 * share one delivery state per request. Because it creates and drives a WebView, it must run on
 * the thread Android WebView requires, normally the main thread.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class EmbedWebViewLoader implements Runnable {
    /**
     * 0 and 1 attach the VidCoreBridge and VidNestBridge respectively. 2 and 3 use
     * FallbackWebViewClient with modes 0 and 2. Any other value uses StreamWebViewClient.
     */
    public final int strategy;
    /**
     * Compared with the activity's current request id when run, not when constructed.
     */
    public final int requestId;
    public final PlayerActivity activity;
    public final String embedUrl;
    /**
     * One shared instance per request, passed unchanged to the bridge and client built for it.
     */
    public final DeliveryFlag sent;
    public final StreamSource sentinel;

    /**
     * Arguments take requestId before strategy, the reverse of the field order. Swapping two ints
     * here compiles and silently changes both the strategy and the staleness check.
     */
    public EmbedWebViewLoader(int requestId, int strategy, DeliveryFlag sent, String embedUrl, StreamSource sentinel, PlayerActivity activity) {
        this.strategy = strategy;
        this.requestId = requestId;
        this.activity = activity;
        this.embedUrl = embedUrl;
        this.sent = sent;
        this.sentinel = sentinel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.strategy) {
            case 0:
                {
                    WeakReference instance = PlayerActivity.instanceRef;
                    // These null checks run before the request-id test, so a null argument fails
                    // even when the request is stale.
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Intrinsics.checkNotNullParameter(this.embedUrl, "$embedUrl");
                    Intrinsics.checkNotNullParameter(this.sent, "$delivered");
                    Intrinsics.checkNotNullParameter(this.sentinel, "$sentinel");
                    // Only the most recent request may create a WebView
                    if (this.requestId == this.activity.webViewRequestId) {
                        // destroyWebView is called while activity.webView still refers to the
                        // previous view, before the field is overwritten with the new one.
                        this.activity.destroyWebView();
                        WebView view = new WebView(this.activity);
                        this.activity.webView = view;
                        view.getSettings().setJavaScriptEnabled(true);
                        view.getSettings().setDomStorageEnabled(true);
                        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources may
                        // load inside an HTTPS embed page.
                        view.getSettings().setMixedContentMode(0);
                        // Strategy 0 presents a mobile Chrome on Android user agent.
                        view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                        view.setWebChromeClient(new WebConsoleClient(this.requestId, this.activity));
                        // Exposed to page scripts as window.VidCoreBridge, with the same request
                        // id, flag and sentinel as the client below.
                        view.addJavascriptInterface(new VidCoreBridge(this.requestId, this.sent, this.sentinel, this.activity), "VidCoreBridge");
                        // The final argument 0 tells PlayerWebViewClient which bridge variant this
                        // view uses.
                        view.setWebViewClient(new PlayerWebViewClient(this.activity, this.requestId, this.sent, this.sentinel, 0));
                        // Loading starts only after the bridge and clients are attached, because a
                        // JavaScript interface becomes visible to pages loaded after it is added.
                        view.loadUrl(this.embedUrl);
                    }
                    return;
                }
            case 1:
                {
                    WeakReference instance = PlayerActivity.instanceRef;
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Intrinsics.checkNotNullParameter(this.embedUrl, "$embedUrl");
                    Intrinsics.checkNotNullParameter(this.sent, "$delivered");
                    Intrinsics.checkNotNullParameter(this.sentinel, "$sentinel");
                    if (this.requestId == this.activity.webViewRequestId) {
                        this.activity.destroyWebView();
                        WebView view = new WebView(this.activity);
                        this.activity.webView = view;
                        view.getSettings().setJavaScriptEnabled(true);
                        view.getSettings().setDomStorageEnabled(true);
                        // Only strategy 1 enables the database storage API.
                        view.getSettings().setDatabaseEnabled(true);
                        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        view.getSettings().setMixedContentMode(0);
                        // Unlike the other strategies, this one presents a desktop Windows Chrome
                        // user agent.
                        view.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36");
                        view.setWebChromeClient(new WebConsoleClient(this.requestId, this.activity));
                        // Exposed as window.VidNestBridge, and paired below with client mode 1.
                        view.addJavascriptInterface(new VidNestBridge(this.requestId, this.sent, this.sentinel, this.activity), "VidNestBridge");
                        view.setWebViewClient(new PlayerWebViewClient(this.activity, this.requestId, this.sent, this.sentinel, 1));
                        view.loadUrl(this.embedUrl);
                    }
                    return;
                }
            case 2:
                {
                    WeakReference instance = PlayerActivity.instanceRef;
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Intrinsics.checkNotNullParameter(this.embedUrl, "$embedUrl");
                    Intrinsics.checkNotNullParameter(this.sent, "$delivered");
                    Intrinsics.checkNotNullParameter(this.sentinel, "$sentinel");
                    if (this.requestId == this.activity.webViewRequestId) {
                        this.activity.destroyWebView();
                        WebView view = new WebView(this.activity);
                        this.activity.webView = view;
                        view.getSettings().setJavaScriptEnabled(true);
                        view.getSettings().setDomStorageEnabled(true);
                        view.getSettings().setMixedContentMode(0);
                        // Strategies 2 and 3 let scripts open windows without a user gesture and
                        // attach no JavaScript bridge.
                        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                        view.setWebChromeClient(new WebConsoleClient(this.requestId, this.activity));
                        // The fallback client also receives the embed URL; mode 0 here
                        // distinguishes it from strategy 3.
                        view.setWebViewClient(new FallbackWebViewClient(this.requestId, 0, this.sent, this.embedUrl, this.sentinel, this.activity));
                        view.loadUrl(this.embedUrl);
                    }
                    return;
                }
            case 3:
                {
                    WeakReference instance = PlayerActivity.instanceRef;
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Intrinsics.checkNotNullParameter(this.embedUrl, "$embedUrl");
                    Intrinsics.checkNotNullParameter(this.sent, "$delivered");
                    Intrinsics.checkNotNullParameter(this.sentinel, "$sentinel");
                    if (this.requestId == this.activity.webViewRequestId) {
                        this.activity.destroyWebView();
                        WebView view = new WebView(this.activity);
                        this.activity.webView = view;
                        view.getSettings().setJavaScriptEnabled(true);
                        view.getSettings().setDomStorageEnabled(true);
                        view.getSettings().setMixedContentMode(0);
                        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                        view.setWebChromeClient(new WebConsoleClient(this.requestId, this.activity));
                        // Identical to strategy 2 except the fallback client runs in mode 2.
                        view.setWebViewClient(new FallbackWebViewClient(this.requestId, 2, this.sent, this.embedUrl, this.sentinel, this.activity));
                        view.loadUrl(this.embedUrl);
                    }
                    return;
                }
            default:
                {
                    WeakReference instance = PlayerActivity.instanceRef;
                    Intrinsics.checkNotNullParameter(this.activity, "this$0");
                    Intrinsics.checkNotNullParameter(this.embedUrl, "$embedUrl");
                    Intrinsics.checkNotNullParameter(this.sent, "$delivered");
                    Intrinsics.checkNotNullParameter(this.sentinel, "$sentinel");
                    if (this.requestId == this.activity.webViewRequestId) {
                        this.activity.destroyWebView();
                        WebView view = new WebView(this.activity);
                        this.activity.webView = view;
                        view.getSettings().setJavaScriptEnabled(true);
                        view.getSettings().setDomStorageEnabled(true);
                        // No mixed-content mode is set here, so the WebView default applies.
                        view.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                        view.setWebChromeClient(new WebConsoleClient(this.requestId, this.activity));
                        // The default strategy relies on StreamWebViewClient alone, with no
                        // JavaScript bridge.
                        view.setWebViewClient(new StreamWebViewClient(this.requestId, this.sent, this.sentinel, this.activity));
                        view.loadUrl(this.embedUrl);
                    }
                    return;
                }
        }
    }
}
