package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/** The HTTP client the stream proxy fetches upstream with (one for the app, redirects followed). */
object HttpClientProvider {
    private val shared: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun get(): OkHttpClient = shared

    /** The same client for Java callers whose calls answer the app's [HttpResponse]. */
    @JvmStatic
    fun client(): Client = Client

    object Client {
        fun newCall(request: Request): HttpCall = HttpCall(shared.newCall(request))
    }
}
