package unnamed;

/** kotlin.ranges.RangesKt under its obfuscated name (see MathUtils). */
public final class QH0 {
    private QH0() {
    }

    /** until: start up to but not including end; empty when end <= start. */
    public static rG n(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            // Kotlin's IntRange.EMPTY is 1..0.
            return new rG(1, 0);
        }
        return new rG(start, end - 1);
    }
}
