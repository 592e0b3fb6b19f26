/*
 * Holds the WorkManager logger tag for the battery-not-low tracker, built once at class load.
 */
package unnamed;

import androidx.work.Logger;

public abstract class BatteryNotLowLogTag {
    public static final String TAG;

    static {
        final String tag = Logger.tagWithPrefix("BatteryNotLowTracker");
        Checks.requireValue(tag, "tagWithPrefix(\"BatteryNotLowTracker\")");
        TAG = tag;
    }
}
