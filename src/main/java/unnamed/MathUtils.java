package unnamed;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges.RangesKt under another name: coerceIn/coerceAtLeast/coerceAtMost and until. Like
 * Kotlin's coerceIn, the clamps throw IllegalArgumentException when min is greater than max.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** Kotlin coerceIn(): value limited to min..max. */
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** Kotlin coerceIn(): value limited to min..max. */
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** Kotlin coerceIn(): value limited to min..max. */
    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** clamp for floats, under the name Kotlin callers use. */
    public static float clampFloat(float value, float min, float max) {
        return clamp(value, min, max);
    }

    /** clamp for ints, under the name Kotlin callers use. */
    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    /** clamp for longs, under the name Kotlin callers use. */
    public static long clampLong(long value, long min, long max) {
        return clamp(value, min, max);
    }

    /** clamp for ints, under Kotlin's own name. */
    public static int coerceIn(int value, int min, int max) {
        return clamp(value, min, max);
    }

    /** Kotlin coerceAtLeast(): value, but never below min. */
    public static long clampMin(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    /** clampMin under another name. */
    public static long atLeast(long value, long min) {
        return clampMin(value, min);
    }

    /** Kotlin coerceAtMost(): value, but never above max. */
    public static long atMost(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    /** Kotlin until(): the range from start up to but not including end (empty if end <= start). */
    public static IntRange until(int start, int end) {
        return RangesKt.until(start, end);
    }
}
