/*
 * Seek map that always reports itself seekable and answers every seek with a single point. The
 * requested time is first mapped by the PositionSource, and ProgressInterpolator.interpolate then
 * turns that time, the zero start and the stored bounds into the point's position.
 */
package unnamed;

import androidx.media3.extractor.SeekPoint;

public final class SeekMapImpl implements SeekMap {
    public final PositionSource source;
    public final long durationUs;
    public final long startUs;
    public final long minPosition;
    public final long maxPosition;
    public final long minBitrate;
    public final long maxBitrate;

    public SeekMapImpl(PositionSource source, long durationUs, long minPosition, long maxPosition, long minBitrate, long maxBitrate) {
        this.source = source;
        this.durationUs = durationUs;
        this.startUs = 0;
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final NodePair getSeekPoints(long timeUs) {
        long mappedTimeUs = this.source.mapTime(timeUs);
        long progress = ProgressInterpolator.interpolate(mappedTimeUs, this.startUs, this.minPosition, this.maxPosition, this.minBitrate, this.maxBitrate);
        // The point keeps the caller's unmapped timeUs; both pair slots hold the same point, so no
        // span around the target is offered.
        SeekPoint seekPoint = new SeekPoint(timeUs, progress);
        return new NodePair(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
