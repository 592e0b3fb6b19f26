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

    /** postOrRun: runs at once on the handler's thread, else posts; false when the handler's looper has quit. */
    public static boolean S(android.os.Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    /** usToMs: microseconds as milliseconds, the unset time kept as it is. */
    public static long c0(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
