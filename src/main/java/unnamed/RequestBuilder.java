package unnamed;

/** OkHttp's okhttp3.Request.Builder: url, header, build. */
public class RequestBuilder extends okhttp3.Request.Builder {
}
