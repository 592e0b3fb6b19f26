package unnamed;

import java.util.regex.Pattern;

/** The flag handling of kotlin.text.Regex (its Companion.ensureUnicodeCase). */
public final class RegexFlagUtils {
    private RegexFlagUtils() {
    }

    /** flags for Pattern.compile: case-insensitive matching is made Unicode-aware, as Kotlin does. */
    public static int toPatternFlags(int flags) {
        return (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags;
    }
}
