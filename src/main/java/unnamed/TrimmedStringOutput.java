/*
 * A byte buffer whose toString decodes the collected bytes with the charset of the given
 * LineReader, leaving out at most one trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class TrimmedStringOutput extends ByteArrayOutputStream {
    public final LineReader encoding;

    public TrimmedStringOutput(final LineReader reader, final int size) {
        super(size);
        this.encoding = reader;
    }

    @Override
    public final String toString() {
        // drop a trailing carriage return
        final int length = this.count > 0 && this.buf[this.count - 1] == 13 ? this.count - 1 : this.count;
        try {
            // The charset is looked up by name; an unsupported one ends in an AssertionError. For
            // bytes a, b, CR, the length drops from 3 to 2 and "ab" is returned.
            return new String(this.buf, 0, length, this.encoding.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
