package unnamed;

import okhttp3.Request;

/** An OkHttp request (okhttp3.Request) under its obfuscated name F50, as built by E50. */
public final class F50 {
    public final Request request;

    public F50(Request request) {
        this.request = request;
    }
}
