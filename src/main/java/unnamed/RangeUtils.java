package unnamed;

/** kotlin.ranges.RangesKt until and step, over IntSpan (see MathUtils, QH0). */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** start up to but not including end; empty (1..0, like IntRange.EMPTY) when end <= start. */
    public static IntSpan until(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return new IntSpan(1, 0, 1);
        }
        return new IntSpan(start, end - 1, 1);
    }

    /** The same progression taken by step; IllegalArgumentException unless step > 0. */
    public static IntSpan step(IntSpan progression, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + '.');
        }
        return new IntSpan(progression.first, progression.last, progression.step > 0 ? step : -step);
    }
}
