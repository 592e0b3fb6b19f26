package unnamed;

import okhttp3.Response;

/**
 * HttpResponse under its obfuscated name v60: n is the status code, p the headers, q the body,
 * f() isSuccessful.
 */
public final class v60 extends HttpResponse {
    public final int n;
    public final NB p;
    public final x60 q;

    public v60(Response response) {
        super(response);
        this.n = code;
        this.p = new NB(headers);
        this.q = (x60) body;
    }

    /** isSuccessful() */
    public boolean f() {
        return isSuccessful();
    }
}
