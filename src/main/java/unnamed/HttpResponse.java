package unnamed;

import java.io.Closeable;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * An OkHttp response (okhttp3.Response) as the app reads it: status code, headers and body as
 * fields; the body wrapped as the app's ResponseBody (x60), null when there is none. Closing it
 * closes the OkHttp response.
 */
public class HttpResponse implements Closeable {
    public final Response response;
    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.message = response.message();
        this.headers = response.headers();
        okhttp3.ResponseBody raw = response.body();
        this.body = raw != null ? new x60(raw) : null;
    }

    /** True for a 2xx status. */
    public final boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
