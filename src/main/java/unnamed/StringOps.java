package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** R8-outlined string helpers: concatenation, take, and Regex(pattern).replace(input, replacement). */
public final class StringOps {
    private StringOps() {
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** The first n characters of text (all of it when shorter), as StringsKt.take. */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    /**
     * Compiles regex and replaces every match in input with replacement, as kotlin.text.Regex does;
     * compileMessage and replaceMessage are the expression names its null checks report.
     */
    public static String replaceAll(String regex, String compileMessage, CharSequence input, String replacement,
            String replaceMessage) {
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, compileMessage);
        String result = pattern.matcher(input).replaceAll(replacement);
        Intrinsics.checkNotNullExpressionValue(result, replaceMessage);
        return result;
    }
}
