package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** Reads through the body's source and keeps a read failure on the body (owner.failure) before rethrowing it. */
public final class FailureCatchingSource extends ForwardingSource {
    private final BufferedResponseBody owner;

    public FailureCatchingSource(BufferedResponseBody owner, Source delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            return super.read(sink, byteCount);
        } catch (IOException e) {
            this.owner.failure = e;
            throw e;
        }
    }
}
