package unnamed

import kotlin.jvm.internal.Ref
import okhttp3.Request
import org.valvanix.playerz.scraper.StreamSource

/** A stream's current address: where its URL leads now (redirects followed), null when it does not answer. */
object StreamUrlResolver {
    fun resolveStreamUrl(holder: Ref.ObjectRef<StreamSource>): String? = runCatching {
        val source = holder.element
        val request = Request.Builder().url(source.url).header("Range", "bytes=0-0")
        source.headers.forEach { (name, value) -> request.header(name, value) }
        HttpClientProvider.get().newCall(request.build()).execute().use { response ->
            if (response.code in 200..299) response.request.url.toString() else null
        }
    }.getOrNull()
}
