package unnamed;

/** An HTTP request as the app's NetworkClient takes it (an okhttp3.Request); the Retrofit copy's calls carry it too. */
public final class HttpRequest {
    public final okhttp3.Request request;

    public HttpRequest(okhttp3.Request request) {
        this.request = request;
    }
}
