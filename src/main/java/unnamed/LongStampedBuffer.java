/*
 * Media3 decoder input buffer that carries an extra mutable long value.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

public class LongStampedBuffer extends DecoderInputBuffer {
    public long value;

    public LongStampedBuffer(int capacity) {
        super(capacity);
    }
}
