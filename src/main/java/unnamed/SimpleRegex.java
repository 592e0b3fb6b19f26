package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.text.Regex under the name the callers use, over a java.util.regex.Pattern. Its matches
 * are RegexMatch objects (wM), so transforms given to replaceWith may read them as either.
 */
public final class SimpleRegex {
    public final Pattern nativePattern;

    public SimpleRegex(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }

    /** Regex(pattern, option): compiled with the option's flag, case-insensitivity Unicode-aware. */
    public SimpleRegex(String pattern, RegexFlag option) {
        this.nativePattern = Pattern.compile(pattern, RegexFlagUtils.toPatternFlags(option.value));
    }

    /** The first match in input at or after startIndex, or null. */
    public RegexMatch find(CharSequence input, int startIndex) {
        Matcher matcher = this.nativePattern.matcher(input);
        return UH0.a(matcher, startIndex, input);
    }

    /** Whether the pattern matches anywhere in input. */
    public boolean containsMatchIn(CharSequence input) {
        return this.nativePattern.matcher(input).find();
    }

    /**
     * Regex.replace(input, transform): every match replaced with what transform returns for it
     * (its toString), the text between matches kept.
     */
    public String replaceWith(CharSequence input, Function1 transform) {
        RegexMatch match = find(input, 0);
        if (match == null) {
            return input.toString();
        }
        int lastStart = 0;
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        do {
            RegexMatch found = match;
            sb.append(input, lastStart, found.matcher.start());
            sb.append((CharSequence) transform.invoke(found));
            lastStart = found.matcher.end();
            match = found.next();
        } while (lastStart < length && match != null);
        if (lastStart < length) {
            sb.append(input, lastStart, length);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return this.nativePattern.toString();
    }
}
