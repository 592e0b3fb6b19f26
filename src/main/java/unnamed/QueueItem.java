package unnamed;

import com.google.android.gms.cast.MediaInfo;

import org.json.JSONObject;

/** A Cast queue item being built (the Cast SDK's builder state): MultiAdapter 11 checks it. */
public final class QueueItem extends QueueItemSource {
    public int itemId;
    public boolean autoplay;
    public long[] activeTrackIds;
    public JSONObject customData;

    public QueueItem(MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration, double preloadTime, long[] activeTrackIds, JSONObject customData) {
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
    }

    /** A builder that starts from source's media and times. */
    public QueueItem(QueueItemSource source) {
        this(source.media, 0, true, source.startTime, source.playbackDuration, source.preloadTime, null, null);
    }
}
