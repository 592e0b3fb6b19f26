/*
 * Estimates a position by scaling elapsed time onto a position range and subtracting an offset;
 * the constructor stores its inputs and computes current once.
 */
package unnamed;

public final class ProgressInterpolator {
    public long current;
    public long elapsed;
    public long fromPosition;
    public final long maxValue;
    public final long minValue;
    public long fromValue;
    public long toPosition;
    public final long startTime;

    public ProgressInterpolator(long currentPositionMs, long currentTimeMs, long fromPositionMs, long seekPositionMs, long toPositionMs, long durationMs) {
        this.minValue = currentPositionMs;
        this.startTime = currentTimeMs;
        this.elapsed = 0L;
        this.fromValue = fromPositionMs;
        this.fromPosition = seekPositionMs;
        this.toPosition = toPositionMs;
        this.maxValue = durationMs;
        // The constructor calls interpolate with startTime as the time, 0 as the start, fromValue
        // as the span end, fromPosition to toPosition as the range, and maxValue as the offset.
        this.current = interpolate(this.startTime, 0L, this.fromValue, this.fromPosition, this.toPosition, this.maxValue);
    }

    // Linear estimate between fromPos and toPos, clamped to [fromPos, toPos - 1].
    public static long interpolate(long time, long startTime, long fromValue, long fromPos, long toPos, long toValue) {
        // A range narrower than two positions, or a span of one unit or less, returns fromPos and
        // avoids dividing by zero.
        if (fromPos + 1 >= toPos || startTime + 1 >= fromValue) {
            return fromPos;
        }
        float scale = (float) (toPos - fromPos) / (fromValue - startTime);
        long delta = (long) ((time - startTime) * scale);
        // Example: time 500, start 0, span end 1000, range 0 to 2000, offset 100 gives scale 2.0
        // and delta 1000. Then 1000 - 100 - 50 = 850, which already lies inside the range.
        return En0.k(fromPos + delta - toValue - (delta / 20), fromPos, toPos - 1);
    }
}
