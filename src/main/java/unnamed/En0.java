package unnamed;

import androidx.media3.common.util.Util;

/** media3's Util under its obfuscated name: a is SDK_INT, k constrains a value to a range. */
public final class En0 {
    public static final int a = Util.SDK_INT;

    private En0() {
    }

    public static long k(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }
}
