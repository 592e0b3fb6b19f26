package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt functions and R8-outlined string helpers. */
public class StringUtils {
    protected StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** True when text is null or has no characters. */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return isNullOrEmpty(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringPredicates.replace(text, oldValue, newValue, false);
    }

    public static CharSequence replaceRange(CharSequence text, int startIndex, int endIndex, CharSequence replacement) {
        return StringsKt.replaceRange(text, startIndex, endIndex, replacement);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** The part before the first delimiter, or all of text when there is none. */
    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBeforeLast(String text, String delimiter) {
        return StringsKt.substringBeforeLast(text, delimiter, text);
    }

    /** The part after the first delimiter, or all of text when there is none. */
    public static String substringAfter(String text, char delimiter) {
        return substringAfter(text, delimiter, text);
    }

    public static String substringAfter(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** text padded at the start with '0' to length characters (hex IVs). */
    public static String padStart(int length, String text) {
        return StringsKt.padStart(text, length, '0');
    }

    public static String takeFirst(int n, String text) {
        return StringOps.take(n, text);
    }

    /** The first n characters, kept for a log line that was removed. */
    public static String logValue(int n, String text) {
        return StringOps.take(n, text);
    }

    public static String logTruncated(int n, String text) {
        return StringOps.take(n, text);
    }

    public static String takeLast(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimEnd(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    public static List<String> lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /**
     * StringsKt.split$default(text, delimiters, ignoreCase, limit, defaults, null) with ignoreCase
     * left out: bit 2 of defaults means ignoreCase is its default (false), bit 4 that limit is (0).
     */
    public static List<String> split(CharSequence text, String[] delimiters, int limit, int defaults) {
        if ((defaults & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(text, delimiters, false, limit);
    }

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        return EnumHelper.appendAndBuild(sb, value, suffix);
    }
}
