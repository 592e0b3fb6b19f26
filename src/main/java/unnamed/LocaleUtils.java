package unnamed;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Outlined string helpers (R8 moves repeated concat/log/regex code into shared methods like
 * these): string joins, Log.e with a message prefix, and Pattern.compile + matcher.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** prefix + value + suffix. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The five parts joined in order. */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /** Logs prefix + message at error level under tag. */
    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void logWithPrefix(String prefix, String message, String tag) {
        logError(prefix, message, tag);
    }

    /**
     * Pattern.compile(regex, flags).matcher(input); compileMessage and matcherMessage are the
     * null-check messages of the two calls, as Kotlin's checkNotNullExpressionValue takes them.
     */
    public static Matcher compileMatcher(String regex, String compileMessage, CharSequence input, String matcherMessage, int flags) {
        Pattern pattern = Pattern.compile(regex, flags);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, compileMessage);
        Matcher matcher = pattern.matcher(input);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(matcher, matcherMessage);
        return matcher;
    }
}
