package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.sequences.Sequence;

/**
 * R8-outlined string and regex helpers: two-part concatenation, Pattern.compile + matcher (see
 * LocaleUtils.compileMatcher), the first match of a pattern (RegexMatch) and Regex.findAll.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** basePath (which ends in "/") followed by the relative path. */
    public static String joinPath(String basePath, String relative) {
        return concat(basePath, relative);
    }

    /** Pattern.compile(regex).matcher(input), the messages being those of the two null checks. */
    public static Matcher matcher(String regex, String compileMessage, CharSequence input, String matcherMessage) {
        return LocaleUtils.compileMatcher(regex, compileMessage, input, matcherMessage, 0);
    }

    /** The first match of pattern in input at or after from, or null (Regex.find). */
    public static RegexMatch findMatch(Pattern pattern, CharSequence input, String matcherMessage, int from, CharSequence matchInput) {
        Matcher matcher = pattern.matcher(input);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(matcher, matcherMessage);
        return RegexMatcher.find(matcher, from, matchInput);
    }

    /** All matches of regex in input, as Regex(regex).findAll(input) (real kotlin.text MatchResults). */
    public static Sequence findAll(String regex, CharSequence input) {
        return EnumHelper.findAll(regex, input);
    }
}
