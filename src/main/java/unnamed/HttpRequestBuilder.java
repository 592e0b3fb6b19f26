package unnamed;

/** Builds an HttpRequest: OkHttp's Request.Builder (RequestBuilder) whose build() gives the app's HttpRequest. */
public class HttpRequestBuilder {
    private final RequestBuilder builder = new RequestBuilder();

    public HttpRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public HttpRequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
