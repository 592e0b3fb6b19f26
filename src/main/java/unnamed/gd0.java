package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt under its obfuscated name. Each member hands on to StringUtils or the
 * Kotlin standard library.
 */
public final class gd0 {
    private gd0() {
    }

    /** isBlank: empty or only whitespace. */
    public static boolean G(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    /** lines: the text split at \n, \r\n and \r. */
    public static List<String> K(CharSequence text) {
        return StringUtils.lines(text);
    }

    /** split on single characters (ignoreCase false, no limit). */
    public static List<String> W(CharSequence text, char[] delimiters) {
        return StringUtils.split(text, delimiters);
    }

    /** split$default on strings: bit 4 of defaults means no limit. */
    public static List<String> X(CharSequence text, String[] delimiters, int limit, int defaults) {
        return StringUtils.split(text, delimiters, limit, defaults);
    }

    /** substringAfterLast(delimiter, missingDelimiterValue). */
    public static String a0(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    /** trim: leading and trailing whitespace removed. */
    public static CharSequence m0(CharSequence text) {
        return StringUtils.trim(text);
    }

    /** trimEnd(chars): the given character removed from the end, as often as it is there. */
    public static String o0(String text, char c) {
        return StringUtils.trimEnd(text, c);
    }

    /** trimStart: leading whitespace removed. */
    public static CharSequence p0(CharSequence text) {
        return StringsKt.trimStart(text);
    }

    /** contains(other, ignoreCase). */
    public static boolean t(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }
}
