package unnamed;

import okhttp3.Headers;

/** OkHttp's okhttp3.Headers under its obfuscated name NB: d = get, e = name(i), h = value(i). */
public final class NB {
    public final Headers headers;

    public NB(Headers headers) {
        this.headers = headers;
    }

    /** The last value of the header name (case-insensitive), or null. */
    public String d(String name) {
        return headers.get(name);
    }

    public int size() {
        return headers.size();
    }

    /** The name of header i. */
    public String e(int i) {
        return headers.name(i);
    }

    /** The value of header i. */
    public String h(int i) {
        return headers.value(i);
    }
}
