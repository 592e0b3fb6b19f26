/*
 * Loads a URL and waits until the client signals that the page has loaded. It then snapshots the
 * page's HTML once a second, up to 20 times, and returns the first non-blank snapshot that is no
 * longer pending.
 */
package unnamed

import android.webkit.WebView
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun WebView.loadHtml(url: String): String? {
    var ref: String? = null
    suspendCancellableCoroutine<Unit> { continuation ->
        webViewClient = PageLoadClient(continuation, 1)
        loadUrl(url)
        continuation.invokeOnCancellation { }
    }

    repeat(20) {
        val html = suspendCancellableCoroutine<String?> { continuation ->
            evaluateJavascript("(function(){return document.documentElement.outerHTML})();") {
                continuation.resume(it)
            }
        }

        if (!html.isNullOrBlank()) {
            ref = html
            if (!PageMarkers.isPending(html)) {
                return ref
            }
        }

        delay(1000L)
    }

    // If every snapshot was blank or still pending, the last non-blank one is returned, or null if
    // none was.
    return ref
}
