package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

/** One HLS sample stream wrapper (media3's): its track groups, read once it is prepared. */
public final class SampleStreamWrapper {
    public TrackGroupArray itemGroups;

    /** Throws while the wrapper has no track groups yet. */
    public void assertPrepared() {
        if (itemGroups == null) {
            throw new IllegalStateException("not prepared");
        }
    }
}
