package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text StringsKt (number parsing) under its obfuscated name: i is toLongOrNull. */
public final class nd0 {
    private nd0() {
    }

    /** toLongOrNull: the decimal long, or null when text is not one. */
    public static Long i(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
