/*
 * Abstract base holding shared reading state for payload parsers: subclasses supply readPayload
 * and readTimestamp, while reset clears the timing state and either restarts fully or enters state
 * 1.
 */
package unnamed;

public abstract class PayloadReader {
    public final ByteBufferScratch scratchBuffer = new ByteBufferScratch();
    public ScratchBits sequenceBits = new ScratchBits(13, false);
    public int sampleSize;
    public long previousTimeUs;
    public Jk0 output;
    public boolean hasOutputFormat;
    public boolean seeking;
    public vw seekMap;
    public int state;
    public long timeUs;
    public xU timestampAdjuster;
    public long bytesRead;
    public long lastPosition;

    public abstract boolean readPayload(eW input, long j, ScratchBits scratchBits) throws MalformedDataException;

    public abstract long readTimestamp(eW input);

    public void setTimeUs(long j) {
        this.timeUs = j;
    }

    /**
     * True rebuilds sequenceBits exactly as the field initializer does, zeroes bytesRead and sets
     * state 0; false keeps those and sets state 1. Both paths set previousTimeUs to -1 and timeUs
     * to 0.
     */
    public void reset(boolean z) {
        if (z) {
            this.sequenceBits = new ScratchBits(13, false);
            this.bytesRead = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.previousTimeUs = -1L;
        this.timeUs = 0L;
    }
}
