/*
 * Mutable pair of a time value and a sync flag; UNSET is one shared instance with a fixed sentinel
 * time and isSynced false.
 */
package unnamed;

public final class SeekTimestamp {
    public static final SeekTimestamp UNSET = new SeekTimestamp(-9223372036854775807L, false);
    public boolean isSynced;
    public long timeUs;

    public SeekTimestamp(long timeUs, boolean isSynced) {
        this.timeUs = timeUs;
        this.isSynced = isSynced;
    }

    public SeekTimestamp() {
    }
}
