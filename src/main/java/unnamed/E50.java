package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp's Request.Builder under its obfuscated name E50: g = url, e = method, c = header,
 * b = build.
 */
public final class E50 {
    public final Request.Builder builder = new Request.Builder();

    public E50 g(String url) {
        builder.url(url);
        return this;
    }

    /** The method with its body; null for a method that takes none, such as GET. */
    public E50 e(String method, RequestBody body) {
        builder.method(method, body);
        return this;
    }

    public E50 c(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public F50 b() {
        return new F50(builder.build());
    }
}
