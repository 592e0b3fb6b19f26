package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP response body (OkHttp's okhttp3.ResponseBody) as the app's converters take it. The
 * body of a real OkHttp response is wrapped by x60. Read it once; reading to the end closes it.
 * An I/O failure while reading is thrown as the IOException itself, undeclared (as Kotlin does).
 */
public abstract class ResponseBody implements Closeable, HttpResponseBody {

    /** The Content-Type of the body, or null when the response has none. */
    public abstract Patterns contentType();

    /** The length in bytes, or -1 when unknown. */
    public abstract long contentLength();

    public abstract InputStream byteStream();

    @Override
    public abstract void close();

    /** The whole body as bytes; the body is closed afterwards. */
    public byte[] bytes() {
        try (InputStream in = byteStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /** The whole body as text in the Content-Type charset, UTF-8 when none is named. */
    public String string() {
        Patterns type = contentType();
        Charset charset = type != null ? type.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        return new String(bytes(), charset);
    }

    /** Throws t unchanged, also a checked exception, without declaring it. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /** The body to read from, line by line if need be (okio's BufferedSource over byteStream). */
    public okio.BufferedSource source() {
        return okio.Okio.buffer(okio.Okio.source(byteStream()));
    }
}
