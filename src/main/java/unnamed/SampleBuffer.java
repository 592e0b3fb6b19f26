/*
 * Batches several decoder input buffers into one, up to maxSampleCount samples and a cap on the
 * total bytes. The first appended sample sets the batch time and flags, and every sample updates
 * lastTimeUs. clear resets the sample count along with the parent state.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SampleBuffer extends DecoderBuffer {
    public int maxSampleCount;
    public long lastTimeUs;
    public int sampleCount;

    @Override
    public final void clear() {
        super.clear();
        this.sampleCount = 0;
    }

    public final boolean append(DecoderBuffer buffer) {
        // Buffers carrying flag 1073741824, 268435456 or 4 fail these argument checks.
        Checks.checkArgument(!buffer.hasFlag(1073741824));
        Checks.checkArgument(!buffer.hasFlag(268435456));
        Checks.checkArgument(!buffer.hasFlag(4));

        // The limits apply only once a sample is held, so a single oversize first sample is still
        // accepted.
        if (hasSamples()) {
            if (this.sampleCount >= this.maxSampleCount) {
                return false;
            }
            Buffer buf = buffer.data;
            if (buf != null) {
                Buffer currentBuf = this.data;
                // Byte cap example: 3,000,000 bytes written plus 100,000 remaining exceeds
                // 3,072,000, so append returns false and nothing is added.
                if (currentBuf != null && currentBuf.position() + buf.remaining() > 3072000) {
                    return false;
                }
            }
        }

        boolean first = this.sampleCount++ == 0;
        if (first) {
            this.timeUs = buffer.timeUs;
            if (buffer.hasFlag(1)) {
                // Flag 1 of the first sample carries over to the batch; the flags of later samples
                // are ignored.
                this.flags = 1;
            }
        }

        ByteBuffer buf = buffer.data;
        if (buf != null) {
            int totalSize = buf.remaining();
            ensureSpaceForWrite(totalSize);
            this.data.put(buf);
        }

        this.lastTimeUs = buffer.timeUs;
        return true;
    }

    public final boolean hasSamples() {
        return this.sampleCount > 0;
    }

    public SampleBuffer(int i) {
        super(i);
    }
}
