package unnamed;

public abstract class BatteryNotLowLogTag {
    public static final String TAG;

    static {
        final String tag = Logger2.tagWithPrefix("BatteryNotLowTracker");
        Checks.requireValue(tag, "tagWithPrefix(\"BatteryNotLowTracker\")");
        TAG = tag;
    }
}
