package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * Settings for the app's HTTP clients (NetworkClient): OkHttp's OkHttpClient.Builder, which does
 * the work, plus [cache], a response cache kept for a fixed time (CacheConfig). The client built
 * from it is made by [toOkHttpBuilder].
 */
open class HttpClientBuilder {
    private val builder = OkHttpClient.Builder()

    /** When set, successful GET responses are answered from memory for the configured time. */
    var cache: CacheConfig? = null

    fun connectTimeout(timeout: Long, unit: TimeUnit): HttpClientBuilder {
        builder.connectTimeout(timeout, unit)
        return this
    }

    fun readTimeout(timeout: Long, unit: TimeUnit): HttpClientBuilder {
        builder.readTimeout(timeout, unit)
        return this
    }

    fun dns(dns: Dns): HttpClientBuilder {
        builder.dns(dns)
        return this
    }

    /** A fresh OkHttp builder with every setting made here; the cache, if any, as its first interceptor. */
    fun toOkHttpBuilder(): OkHttpClient.Builder {
        val result = builder.build().newBuilder()
        cache?.let { result.interceptors().add(0, it) }
        return result
    }
}
