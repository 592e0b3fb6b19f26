/*
 * Static pass-throughs to kotlin.text's startsWith, endsWith and replace, each taking an explicit
 * ignoreCase flag; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt prefix, suffix and replace functions. */
public final class StringPredicates {
    private StringPredicates() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** Replaces every occurrence of oldValue with newValue. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        // With ignoreCase true, replace("Abab", "ab", "-") yields "--"; with false only the second
        // pair matches, giving "Ab-".
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
