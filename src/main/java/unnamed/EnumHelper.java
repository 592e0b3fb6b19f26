package unnamed;

import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** R8-outlined StringBuilder, regex and unboxed-enum helpers. */
public final class EnumHelper {
    private EnumHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        StringBuilder sb = new StringBuilder();
        sb.append(start);
        return sb;
    }

    /** first, separator and second joined. */
    public static String joinWith(String first, String separator, String second) {
        return StringFormat.concat(first, separator, second);
    }

    /** Appends value and suffix to sb and returns the built string. */
    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendDataType(StringBuilder sb, int dataType, String suffix) {
        return appendAndBuild(sb, String.valueOf(dataType), suffix);
    }

    /** All matches of regex in input, as Regex(regex).findAll(input). */
    public static Sequence<MatchResult> findAll(String regex, CharSequence input) {
        return new Regex(regex).findAll(input, 0);
    }

    /** Ordinal of an R8-unboxed enum value: unboxed values are the ordinal plus one. */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
