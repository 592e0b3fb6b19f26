package unnamed;

import java.io.InputStream;

/**
 * The app's ResponseBody for a real okhttp3.ResponseBody (obfuscated name x60): every read hands
 * on to OkHttp. {@link #t()} is string(), {@link #e()} is bytes().
 */
public class x60 extends ResponseBody {
    public final okhttp3.ResponseBody body;

    public x60(okhttp3.ResponseBody body) {
        this.body = body;
    }

    @Override
    public Patterns contentType() {
        return Patterns.of(body.contentType());
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public byte[] bytes() {
        try {
            return body.bytes();
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public String string() {
        try {
            return body.string();
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void close() {
        body.close();
    }

    /** string() */
    public final String t() {
        return string();
    }

    /** bytes() */
    public final byte[] e() {
        return bytes();
    }

    /** source() */
    public final okio.BufferedSource q() {
        return body.source();
    }

    /** contentType() as OkHttp gives it */
    public final okhttp3.MediaType m() {
        return body.contentType();
    }

    /** contentLength() */
    public final long f() {
        return contentLength();
    }
}
