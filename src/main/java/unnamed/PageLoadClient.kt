package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** A WebViewClient that resumes [continuation] when the page has finished loading, once (kind 1). */
class PageLoadClient(private val continuation: CancellableContinuation<Unit>, private val kind: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        if (continuation.isActive) continuation.resume(Unit)
    }
}

/** Whether a page's HTML is still an interstitial (a "checking your browser" challenge) rather than the page. */
object PageMarkers {
    private val markers = listOf("challenge-platform", "cf-chl", "<title>Just a moment", "id=\"challenge-form\"")

    fun isPending(html: String): Boolean = markers.any { html.contains(it, ignoreCase = true) }
}
