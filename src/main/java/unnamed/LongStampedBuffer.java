package unnamed;

public class LongStampedBuffer extends An {
    /**
     * A mutable long carried alongside the buffer created with the given capacity.
     */
    public long value;

    public LongStampedBuffer(int capacity) {
        super(capacity);
    }
}
