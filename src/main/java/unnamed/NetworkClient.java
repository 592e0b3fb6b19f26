package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client: OkHttp's OkHttpClient built from an HttpClientBuilder, plus get(url), a
 * GET that reads the reply as a JSON object.
 */
public class NetworkClient extends OkHttpClient {

    /** A reply to get(url): the HTTP status and the parsed body. */
    public static final class JsonResult {
        public final int code;
        /** Null when the status is not 2xx or the body is empty. */
        public final JsonObject body;

        public JsonResult(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    public NetworkClient(HttpClientBuilder builder) {
        super(builder.toOkHttpBuilder());
    }

    /**
     * GET [url]. A network failure throws IOException and a body that is not a JSON object throws
     * JsonRecordException; an HTTP error status gives a result with a null body.
     */
    public JsonResult get(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            if (!response.isSuccessful() || text.trim().isEmpty()) {
                return new JsonResult(response.code(), null);
            }
            return new JsonResult(response.code(), new JsonObject(text));
        }
    }

    /** A call of the app's HttpRequest: its execute() gives the app's HttpResponse. */
    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(newCall(request.request));
    }
}
