/*
 * An OkHttp interceptor that keeps successful GET responses in memory, keyed by the full URL
 * string. intercept either rebuilds a Response from a fresh entry's code, message, headers and
 * bytes, or forwards the request, reads the whole body into a byte array, stores it and returns
 * the response with a new body. The map is shared by all calls and guarded by synchronizing on it.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * HttpClientBuilder.cache: successful GET responses are kept in memory for [maxAge] [unit] and a
 * repeated request for the same URL in that time is answered from here without a network call.
 * At most [maxEntries] responses are kept; the least recently used goes first.
 */
class CacheConfig(maxAge: Long, unit: TimeUnit, private val maxEntries: Int = 128) : Interceptor {
    private val maxAgeMillis = unit.toMillis(maxAge)

    private class Entry(
        val code: Int,
        val message: String,
        val headers: Headers,
        val contentType: String?,
        val bytes: ByteArray,
        val storedAt: Long,
    )

    /**
     * Access order: each get moves an entry to the end, and once size passes maxEntries the least
     * recently used is dropped, e.g. the 129th URL with the default limit.
     */
    private val entries = object : LinkedHashMap<String, Entry>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Entry>?): Boolean = size > maxEntries
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method != "GET") return chain.proceed(request)
        val key = request.url.toString()
        val now = System.currentTimeMillis()
        val hit = synchronized(entries) {
            // An entry exactly maxAgeMillis old counts as expired; it is removed so a new response
            // replaces it.
            entries[key]?.takeIf { now - it.storedAt < maxAgeMillis } ?: run { entries.remove(key); null }
        }
        if (hit != null) {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(hit.code)
                .message(hit.message)
                .headers(hit.headers)
                .body(hit.bytes.toResponseBody(hit.contentType?.toMediaTypeOrNull()))
                .build()
        }
        val response = chain.proceed(request)
        if (!response.isSuccessful) return response
        val body = response.body ?: return response
        val contentType = body.contentType()?.toString()
        // Reading consumes and closes the original body, so the returned response needs a new body
        // built from these bytes.
        val bytes = body.use { it.bytes() }
        synchronized(entries) {
            entries[key] = Entry(response.code, response.message, response.headers, contentType, bytes, now)
        }
        return response.newBuilder().body(bytes.toResponseBody(contentType?.toMediaTypeOrNull())).build()
    }
}
