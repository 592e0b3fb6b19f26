package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt equals and startsWith under their obfuscated names. */
public final class od0 {
    private od0() {
    }

    /** equals(other, ignoreCase): true when both are null or they match. */
    public static boolean k(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean r(String text, String prefix, boolean ignoreCase) {
        return StringPredicates.startsWith(text, prefix, ignoreCase);
    }
}
