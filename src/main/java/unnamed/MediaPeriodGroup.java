package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

/**
 * An HLS media period (media3's): its sample stream wrappers, how many are still preparing, the
 * track groups once all are prepared, and the callback told of both.
 */
public final class MediaPeriodGroup {
    public final Callback callback;
    public final SampleStreamWrapper[] wrappers;
    public int pendingPrepareCount;
    public TrackGroupArray itemGroups;

    public MediaPeriodGroup(Callback callback, SampleStreamWrapper[] wrappers) {
        this.callback = callback;
        this.wrappers = wrappers;
        this.pendingPrepareCount = wrappers.length;
    }

    public interface Callback {
        void onPrepared(MediaPeriodGroup period);

        void dispatchUpdate(MediaPeriodGroup period);
    }
}
