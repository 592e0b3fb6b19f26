package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * jsoup's org.jsoup.internal.ControllableInputStream with the wrap(stream, maxSize) form the Jsoup
 * converter calls (jsoup 1.18.1 also takes a buffer size): reads hand on to jsoup's stream.
 */
public final class ControllableInputStream extends FilterInputStream {
    /** jsoup's default buffer size. */
    private static final int BUFFER_SIZE = 32 * 1024;

    private ControllableInputStream(InputStream in) {
        super(in);
    }

    /** maxSize 0 reads without limit. */
    public static ControllableInputStream wrap(InputStream in, int maxSize) {
        return new ControllableInputStream(org.jsoup.internal.ControllableInputStream.wrap(in, BUFFER_SIZE, maxSize));
    }
}
