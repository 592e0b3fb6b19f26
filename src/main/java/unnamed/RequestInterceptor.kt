package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor of the app's clients. Kind 1 (the backend client) marks every request as a
 * JSON call of this app, leaving headers the request set itself untouched.
 */
class RequestInterceptor(@JvmField val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (kind != 1) return chain.proceed(request)
        val builder = request.newBuilder()
        if (request.header("Accept") == null) builder.header("Accept", "application/json")
        if (request.header("User-Agent") == null) builder.header("User-Agent", "ValvaNix/1.5.7")
        return chain.proceed(builder.build())
    }
}
