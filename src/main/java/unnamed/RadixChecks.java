package unnamed;

import kotlin.text.CharsKt;

/** kotlin.text checkRadix (as inlined before toString(radix)); RadixCheck is the same under another name. */
public class RadixChecks {
    protected RadixChecks() {
    }

    /** radix itself; IllegalArgumentException when it is outside 2..36. */
    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
