/*
 * Watches a WebView that loads a provider page, picks out requests that look like video streams
 * and hands them to the player activity, and reports load failures. The integer mode chooses one
 * of three behaviours in each callback. Mode 0 and any value other than 1 build a StreamSource
 * carrying Referer, Origin, User-Agent and Cookie headers for the intercepted URL, while mode 1
 * passes the URL to PlayerActivity.handleStreamUrl and blanks the request. Results reach the
 * activity through runnables posted with runOnUiThread, each carrying loadId and the shared
 * deliveryFlag. After each page load, injected scripts try to start playback, and in mode 1 they
 * also report stream URLs seen inside the page.
 */
package unnamed;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Objects;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

public final class FallbackWebViewClient extends WebViewClient {
    /**
     * Page being loaded. Its host supplies Referer and Origin, and its cookies are joined with the
     * stream's own cookies.
     */
    public final String pageUrl;
    /**
     * Passed, together with deliveryFlag, to every runnable this client posts.
     */
    public final int loadId;
    public final DeliveryFlag deliveryFlag;
    public final StreamSource source;

    // Selects the provider-specific behaviour of every callback
    public final int mode;

    /**
     * Sent as the User-Agent header for found streams. The first constructor fixes a mobile
     * browser string; the second takes the caller's value.
     */
    public final String userAgent;


    public final PlayerActivity activity;

    public FallbackWebViewClient(int loadId, int mode, DeliveryFlag deliveryFlag, String pageUrl, StreamSource source, PlayerActivity activity) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.loadId = loadId;
        this.deliveryFlag = deliveryFlag;
        this.source = source;
        this.pageUrl = pageUrl;
        this.userAgent = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // In every mode only main-frame errors are acted on, so failed sub-resources are ignored.
        // Mode 0 posts nothing, mode 1 posts a DeliveryCheckRunnable with code 2, and other modes
        // post one with code 11.
        switch (this.mode) {
            case 0:
                if (request.isForMainFrame()) {
                    // Error details are read but not reported
                    CharSequence description = error.getDescription();
                    error.getErrorCode();
                    Uri failingUrl = request.getUrl();
                    Objects.toString(description);
                    Objects.toString(failingUrl);
                }
                break;
            case 1:
                if (request.isForMainFrame()) {
                    this.activity.runOnUiThread(
                            new DeliveryCheckRunnable(this.loadId, this.activity, this.deliveryFlag, 2)
                    );
                }
                break;
            default:
                if (request.isForMainFrame()) {
                    CharSequence description = error.getDescription();
                    error.getErrorCode();
                    Uri failingUrl = request.getUrl();
                    Objects.toString(description);
                    Objects.toString(failingUrl);
                    this.activity.runOnUiThread(
                            new DeliveryCheckRunnable(this.loadId, this.activity, this.deliveryFlag, 11)
                    );
                }
                break;
        }

    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true in every branch tells the WebView that the app has handled the lost
        // renderer, so the app process is not killed. Each mode reports the loss with its own
        // code: 0, 1 or 10.
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(
                        new DeliveryCheckRunnable(this.loadId, this.activity, this.deliveryFlag, 0)
                );
                return true;
            case 1:
                this.activity.runOnUiThread(
                        new DeliveryCheckRunnable(this.loadId, this.activity, this.deliveryFlag, 1)
                );
                return true;
            default:
                // The result of this call is not used.
                RenderProcessCompat.didCrash(detail);
                this.activity.runOnUiThread(
                        new DeliveryCheckRunnable(this.loadId, this.activity, this.deliveryFlag, 10)
                );
                return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Android calls this off the UI thread for every resource the page requests, which is why
        // found streams are handed over with runOnUiThread. Returning null lets the WebView fetch
        // the resource itself.
        switch (this.mode) {
            case 0: {
                String url = request.getUrl().toString();
                // Every request is passed to trackRequest, including requests that are ignored
                // below.
                PlayerActivity.trackRequest(this.activity, url, this.source);
                // A URL counts as a stream only if it contains one of these six substrings. A
                // request for a stylesheet, for example, returns null here untouched.
                if (!StringUtils.contains(url, ".m3u8", false) && !StringUtils.contains(url, "/hls/", false) && !StringUtils.contains(url, "/playlist", false) && !StringUtils.contains(url, ".mp4", false) && !StringUtils.contains(url, ".mkv", false) && !StringUtils.contains(url, "/stream", false)) {
                    return null;
                }

                CoroutineScope3 titleScope = StringTable.lazyTitle;
                // Requests to the app's own host are not treated as streams
                if (StringUtils.contains(url, StringTable.getAppName(), false)) {
                    return null;
                }

                StringUtils.logTruncated(60, url);

                // A URL that cannot be parsed leaves the host empty instead of failing the
                // request.
                String streamHost;
                try {
                    URI streamUri = new URI(url);
                    streamHost = streamUri.getHost();
                } catch (Exception ex) {
                    streamHost = "";
                }

                String pageHost;
                try {
                    URI pageUri = new URI(this.pageUrl);
                    pageHost = pageUri.getHost();
                } catch (Exception ex) {
                    pageHost = "";
                }

                // The page host is preferred for Referer and Origin
                if (StringUtils.isBlank(pageHost)) {
                    pageHost = streamHost;
                }

                // CookieManager returns null when no cookie is stored for a URL, so both lookups
                // are turned into empty strings before joining.
                String pageCookieHeader = CookieManager.getInstance().getCookie(this.pageUrl);
                String pageCookies = pageCookieHeader != null ? pageCookieHeader : "";
                String streamCookies = CookieManager.getInstance().getCookie(url);
                String streamType;
                // URLs containing .mp4 or .mkv are labelled Mp4. Every other matched URL,
                // including /stream and /playlist ones, is labelled Hls.
                if (!StringUtils.contains(url, ".mp4", false) && !StringUtils.contains(url, ".mkv", false)) {
                    streamType = "Hls";
                } else {
                    streamType = "Mp4";
                }

                if (streamCookies == null) {
                    streamCookies = "";
                }

                // Blank cookie strings are dropped so the join never yields a stray separator.
                // Page cookies "a=1" with stream cookies "b=2" give "a=1; b=2", and with no stream
                // cookies the result is just "a=1".
                Iterable<?> cookieParts = ArrayUtils.asList(new String[]{pageCookies, streamCookies});
                ArrayList<Object> nonBlankCookies = new ArrayList<>();
                for (Object part : cookieParts) {
                    if (!StringUtils.isBlank((String) part)) {
                        nonBlankCookies.add(part);
                    }
                }

                String cookieHeader = CollectionUtils.join(
                        nonBlankCookies,
                        "; ",
                        null,
                        null,
                        null,
                        62
                );

                HeaderMapBuilder builder = new HeaderMapBuilder();
                if (!StringUtils.isBlank(pageHost)) {
                    builder.put("Referer", "https://" + pageHost + "/");
                    builder.put("Origin", "https://".concat(pageHost));
                }

                builder.put("User-Agent", this.userAgent);

                // The Cookie header is added only when at least one non-blank cookie string was
                // found.
                if (!StringUtils.isBlank(cookieHeader)) {
                    builder.put("Cookie", cookieHeader);
                }

                HeaderMapBuilder headers = builder.build();
                StreamSource found = new StreamSource("Cineby", url, null, streamType, headers, null, 36, null);

                // The stream goes to the activity through StreamUpdateTask, while the request
                // itself still returns null, so the page loads it normally.
                this.activity.runOnUiThread(
                        new StreamUpdateTask(this.loadId, this.activity, this.deliveryFlag, found, this.source, 1)
                );
                return null;
            }
            // Mode 1 matches a narrower set of substrings: no .mkv, /playlist or /stream. The
            // master.m3u8 and playlist.m3u8 tests are already covered by .m3u8.
            case 1: {
                String url = request.getUrl().toString();
                PlayerActivity.trackRequest(this.activity, url, this.source);
                WebResourceResponse response;
                if (!StringUtils.contains(url, ".m3u8", false) && !StringUtils.contains(url, ".mp4", false) && !StringUtils.contains(url, "/hls/", false) && !StringUtils.contains(url, "master.m3u8", false) && !StringUtils.contains(url, "playlist.m3u8", false)) {
                    // Non-stream requests fall through to WebViewClient's default handling.
                    response = super.shouldInterceptRequest(view, request);
                } else {
                    // The page URL, user agent and raw stream URL are handed over as they are. No
                    // header map is built in this mode.
                    PlayerActivity.handleStreamUrl(
                            this.deliveryFlag,
                            this.loadId,
                            this.activity,
                            this.pageUrl,
                            this.source,
                            this.userAgent,
                            url
                    );
                    // The stream request itself is answered with an empty body
                    byte[] empty = new byte[0];
                    ByteArrayInputStream stream = new ByteArrayInputStream(empty);
                    // The WebView gets this response instead of fetching the URL, so the page
                    // itself receives no stream data.
                    response = new WebResourceResponse(
                            "application/octet-stream",
                            null,
                            stream
                    );
                }

                return response;
            }
            // Any mode other than 0 and 1 follows mode 0's header building, but uses a different
            // provider label and StreamUpdateTask code 3 instead of 1. URLs containing the app
            // name are skipped by nesting rather than by an early return.
            default: {
                String url = request.getUrl().toString();
                PlayerActivity.trackRequest(this.activity, url, this.source);
                if (!StringUtils.contains(url, ".m3u8", false) && !StringUtils.contains(url, "/hls/", false) && !StringUtils.contains(url, "/playlist", false) && !StringUtils.contains(url, ".mp4", false) && !StringUtils.contains(url, ".mkv", false) && !StringUtils.contains(url, "/stream", false)) {
                    return null;
                }

                CoroutineScope3 titleScope = StringTable.lazyTitle;
                if (!StringUtils.contains(url, StringTable.getAppName(), false)) {
                    StringUtils.logTruncated(60, url);

                    String streamHost;
                    try {
                        URI streamUri = new URI(url);
                        streamHost = streamUri.getHost();
                    } catch (Exception ex) {
                        streamHost = "";
                    }

                    String pageHost;
                    try {
                        URI pageUri = new URI(this.pageUrl);
                        pageHost = pageUri.getHost();
                    } catch (Exception ex) {
                        pageHost = "";
                    }

                    if (StringUtils.isBlank(pageHost)) {
                        pageHost = streamHost;
                    }

                    String pageCookieHeader = CookieManager.getInstance().getCookie(this.pageUrl);
                    String pageCookies = pageCookieHeader != null ? pageCookieHeader : "";
                    String streamCookies = CookieManager.getInstance().getCookie(url);
                    String streamType;
                    if (!StringUtils.contains(url, ".mp4", false) && !StringUtils.contains(url, ".mkv", false)) {
                        streamType = "Hls";
                    } else {
                        streamType = "Mp4";
                    }

                    if (streamCookies == null) {
                        streamCookies = "";
                    }

                    Iterable<?> cookieParts = ArrayUtils.asList(new String[]{pageCookies, streamCookies});
                    ArrayList<Object> nonBlankCookies = new ArrayList<>();
                    for (Object part : cookieParts) {
                        if (!StringUtils.isBlank((String) part)) {
                            nonBlankCookies.add(part);
                        }
                    }

                    String cookieHeader = CollectionUtils.join(
                            nonBlankCookies,
                            "; ",
                            null,
                            null,
                            null,
                            62
                    );

                    HeaderMapBuilder builder = new HeaderMapBuilder();
                    if (!StringUtils.isBlank(pageHost)) {
                        builder.put("Referer", "https://" + pageHost + "/");
                        builder.put("Origin", "https://".concat(pageHost));
                    }

                    builder.put("User-Agent", this.userAgent);

                    if (!StringUtils.isBlank(cookieHeader)) {
                        builder.put("Cookie", cookieHeader);
                    }

                    HeaderMapBuilder headers = builder.build();
                    StreamSource found = new StreamSource("Videasy", url, null, streamType, headers, null, 36, null);
                    this.activity.runOnUiThread(
                            new StreamUpdateTask(this.loadId, this.activity, this.deliveryFlag, found, this.source, 3)
                    );
                }

                // Every URL gets null in this mode, whether it was a stream or not.
                return null;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String script;
        // Runs after each page load. The null callback discards whatever the script evaluates to.
        switch (this.mode) {
            case 0:
                // Calls play() on the first video element, then clicks the first element matching
                // the selectors, tried in order, skipping video tags. Because the list ends with a
                // plain 'button' selector, the first button on the page is clicked when nothing
                // more specific matches. The attempt repeats at 500, 1500, 3000, 5000 and 8000 ms.
                script = "(function() {\n    var selectors = [\n        '.play-button', '#play-button',\n        '[class*=\"play-btn\"]', '[class*=\"PlayButton\"]',\n        '[class*=\"play_button\"]', '[id*=\"play\"]',\n        '.jw-icon-playback', '.vjs-big-play-button',\n        'button[aria-label*=\"play\" i]', 'button[aria-label*=\"Play\" i]',\n        'button'\n    ];\n    function tryPlay() {\n        var v = document.querySelector('video');\n        if (v) { try { v.play(); } catch(e) {} }\n        for (var i = 0; i < selectors.length; i++) {\n            var el = document.querySelector(selectors[i]);\n            if (el && el.tagName !== 'VIDEO') {\n                try { el.click(); } catch(e) {}\n                break;\n            }\n        }\n    }\n    [500, 1500, 3000, 5000, 8000].forEach(function(t) {\n        setTimeout(tryPlay, t);\n    });\n})();";
                view.evaluateJavascript(script, null);
                break;
            // The window flag stops a second page-finished event from patching twice. Each hook
            // reports the URL and then calls the original function. Video elements are polled
            // every 600 ms, skipping blob: sources, and report failures are swallowed so page
            // scripts keep running.
            case 1:
                // Hooks fetch, XHR, video elements and Artplayer to report stream URLs to VidNestBridge
                script = "(function(){\n    if(window.__vnPatch)return; window.__vnPatch=true;\n    function isStream(u){\n        if(!u||typeof u!==\"string\"||!u.startsWith(\"http\"))return false;\n        return u.includes(\".m3u8\")||u.includes(\".mp4\")\n            ||u.includes(\"/hls/\")||u.includes(\"master.m3u8\")\n            ||u.includes(\"playlist.m3u8\");\n    }\n    function rpt(u){ try{VidNestBridge.report(u);}catch(e){} }\n    var _f=window.fetch;\n    window.fetch=function(i,o){\n        var u=typeof i===\"string\"?i:(i&&i.url)||\"\";\n        if(isStream(u))rpt(u);\n        return _f?_f.apply(this,arguments):new Promise(function(){});\n    };\n    var _xo=XMLHttpRequest.prototype.open;\n    XMLHttpRequest.prototype.open=function(m,u){\n        if(isStream(u))rpt(u);\n        return _xo.apply(this,arguments);\n    };\n    setInterval(function(){\n        document.querySelectorAll(\"video\").forEach(function(v){\n            if(v.src&&!v.src.startsWith(\"blob:\"))rpt(v.src);\n            v.querySelectorAll(\"source\").forEach(function(s){if(s.src)rpt(s.src);});\n        });\n    },600);\n    Object.defineProperty(window,\"Artplayer\",{\n        set:function(A){\n            var oC=A.prototype.constructor;\n            A.prototype.constructor=function(cfg){\n                if(cfg&&cfg.url)rpt(cfg.url);\n                return oC.apply(this,arguments);\n            };\n            window._Artplayer=A;\n        },get:function(){return window._Artplayer;}\n    });\n    function tryPlay(){\n        var v=document.querySelector(\"video\");\n        if(v){try{v.play();}catch(e){}}\n    }\n    tryPlay();\n    [500,1500,3000,5000,8000].forEach(function(t){setTimeout(tryPlay,t);});\n})();";
                view.evaluateJavascript(script, null);
                break;
            default:
                // Other modes inject a script only when the finished URL contains the
                // lazyRetryLabel value; otherwise nothing runs.
                if (!StringUtils.contains(url, (String) StringTable.lazyRetryLabel.getValue(), false)) {
                    break;
                }

                // Same auto-play script as mode 0, but with four attempts ending at 5000 ms.
                script = "(function() {\n    var selectors = [\n        '.play-button', '#play-button',\n        '[class*=\"play-btn\"]', '[class*=\"PlayButton\"]',\n        '[class*=\"play_button\"]', '[id*=\"play\"]',\n        '.jw-icon-playback', '.vjs-big-play-button',\n        'button[aria-label*=\"play\" i]', 'button[aria-label*=\"Play\" i]',\n        'button'\n    ];\n    function tryPlay() {\n        var v = document.querySelector('video');\n        if (v) { try { v.play(); } catch(e) {} }\n        for (var i = 0; i < selectors.length; i++) {\n            var el = document.querySelector(selectors[i]);\n            if (el && el.tagName !== 'VIDEO') {\n                try { el.click(); } catch(e) {}\n                break;\n            }\n        }\n    }\n    [500, 1500, 3000, 5000].forEach(function(t) {\n        setTimeout(tryPlay, t);\n    });\n})();";
                view.evaluateJavascript(script, null);
        }

    }

    /**
     * Always uses mode 1, and takes the user agent from the caller instead of using the fixed
     * browser string.
     */
    public FallbackWebViewClient(int loadId, DeliveryFlag deliveryFlag, String pageUrl, String userAgent, StreamSource source, PlayerActivity activity) {
        super();
        this.mode = 1;
        this.activity = activity;
        this.loadId = loadId;
        this.deliveryFlag = deliveryFlag;
        this.source = source;
        this.pageUrl = pageUrl;
        this.userAgent = userAgent;
    }
}
