package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** A buffered stream that can be rewound to its mark (Glide's recyclable buffered stream). */
public class RewindableStream extends BufferedInputStream {
    public final BufferPool pool;

    public RewindableStream(InputStream in, BufferPool pool) {
        super(in);
        this.pool = pool;
    }

    /** Back to the mark; a stream read past its mark limit can't go back (UncheckedIOException). */
    @Override
    public synchronized void reset() {
        try {
            super.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops the buffer; the stream stays usable and buffers again as it reads. */
    public synchronized void release() {
        buf = new byte[8192];
        count = 0;
        pos = 0;
        markpos = -1;
    }
}
