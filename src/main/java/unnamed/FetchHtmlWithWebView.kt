/*
 * Loads a URL in an off-screen WebView with JavaScript, DOM storage and cookies enabled, and
 * returns the rendered page's outer HTML. The result is null when the view can't be created or the
 * main frame fails. suspendCancellableCoroutine turns the WebViewClient callbacks into one result,
 * inside DelayUtils.withTimeout. The finally block stops and destroys the view on every exit.
 * Player19mWebViewFetcher only forwards to this function.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONTokener

suspend fun fetchHtmlWithWebView(url: String, timeout: Long): String? {
    // Any failure while building the WebView returns null instead of throwing.
    val webView = runCatching {
        WebView(AppContextProvider.get()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.userAgentString = WebSettings.getDefaultUserAgent(context)
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        }
    }.getOrNull() ?: return null
    try {
        return DelayUtils.withTimeout(timeout) {
            suspendCancellableCoroutine<String?> { cont ->
                webView.webViewClient = object : WebViewClient() {
                    // onPageFinished can fire more than once for a load. This flag lets only the
                    // first call schedule the capture and makes later main-frame errors be
                    // ignored.
                    private var finished = false

                    override fun onPageFinished(view: WebView, pageUrl: String?) {
                        if (finished) return
                        finished = true
                        // The 2,000 ms wait gives page scripts time to change the DOM before it is
                        // read.
                        view.postDelayed({
                            // evaluateJavascript yields a JSON-encoded string, which is decoded as
                            // JSON. A "null" result becomes null.
                            view.evaluateJavascript("(function(){return document.documentElement.outerHTML;})();") { value ->
                                val html = JSONTokener(value).nextValue() as? String
                                // The isActive check keeps a late callback, after a timeout or an
                                // earlier resume, from resuming the continuation a second time.
                                if (cont.isActive) cont.resume(html)
                            }
                        }, 2_000)
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        // Errors from subresources are ignored, and only a main-frame error before
                        // the first finish ends the wait with null.
                        if (request.isForMainFrame && !finished && cont.isActive) cont.resume(null)
                    }
                }
                // The client is set before loading starts, so no early callback is missed.
                webView.loadUrl(url)
            }
        }
    } finally {
        // runCatching keeps a cleanup failure from replacing the result or the exception.
        runCatching {
            webView.stopLoading()
            webView.destroy()
        }
    }
}

/** fetchHtmlWithWebView under the name DelayedRequest calls it by. */
object Player19mWebViewFetcher {
    suspend fun fetchHtml(url: String, timeout: Long): String? = fetchHtmlWithWebView(url, timeout)
}
