package unnamed

import java.util.concurrent.TimeUnit

/** The app's shared HTTP client for plain downloads (8 s to connect, 12 s to read), built on first use. */
object HttpClientHolder {
    @JvmField
    val clientLazy: Lazy<NetworkClient> = lazy {
        HttpClient(HttpClientBuilder().connectTimeout(8L, TimeUnit.SECONDS).readTimeout(12L, TimeUnit.SECONDS))
    }
}
