package unnamed;

/** MathUtils (kotlin.ranges.RangesKt coerceIn) under the name ClickDialogListener uses. */
public final class RangeUtil {
    private RangeUtil() {
    }

    /** Kotlin coerceIn(): value limited to min..max. */
    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }
}
