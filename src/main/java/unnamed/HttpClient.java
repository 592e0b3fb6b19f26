package unnamed;

/** The app's HTTP client: NetworkClient (an OkHttpClient) built from an HttpClientBuilder. */
public class HttpClient extends NetworkClient {
    public HttpClient(HttpClientBuilder builder) {
        super(builder);
    }
}
