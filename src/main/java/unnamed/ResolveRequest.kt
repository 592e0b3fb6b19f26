package unnamed

import kotlinx.coroutines.CancellableContinuation

/** A page WebViewResolver is asked for: its URL, the waiting caller and, once loaded, its HTML. */
class ResolveRequest(
    @JvmField val url: String,
    @JvmField val continuation: CancellableContinuation<String?>,
) {
    @JvmField var html: String? = null
}
