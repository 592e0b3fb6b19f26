package unnamed;

import com.google.android.gms.cast.MediaInfo;

/** A built Cast queue item (the Cast SDK's): its media and times, in seconds. */
public class QueueItemSource {
    public MediaInfo media;
    public double startTime;
    public double playbackDuration;
    public double preloadTime;
}
