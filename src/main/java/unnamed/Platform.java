package unnamed;

import androidx.media3.common.util.Util;

/** The device's API level, as media3's Util.SDK_INT gives it. */
public final class Platform {
    public static final int apiLevel = Util.SDK_INT;

    private Platform() {
    }
}
