/*
 * Immutable pairing of an int index with a long timestamp.
 */
package unnamed;

public final class IndexStamp {
    public final int index;
    public final long timestamp;

    public IndexStamp(int index, long timestamp) {
        this.index = index;
        this.timestamp = timestamp;
    }
}
