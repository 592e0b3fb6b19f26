/*
 * Runs Player19mWebViewFetcher.fetchHtml for a URL on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchPage(url: String): String? =
    withContext(Dispatchers.IO) { Player19mWebViewFetcher.fetchHtml(url, 25_000L) }
