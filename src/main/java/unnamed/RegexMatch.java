package unnamed;

import java.util.regex.Matcher;

/**
 * kotlin.text MatchResult (its MatcherMatchResult) under the name Java callers use: one match of
 * matcher in input. groups() is groupValues, value() the matched text, next() the following match.
 * wM is the same match under its obfuscated name; UH0.a / RegexMatcher.find and SimpleRegex make them.
 */
public class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;
    private uM groupValues;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** groupValues: the text of group 0 and of each group, "" for a group that did not match. */
    public MatchGroupList groups() {
        if (this.groupValues == null) {
            this.groupValues = new uM(this.matcher.toMatchResult());
        }
        return this.groupValues;
    }

    /** The matched text (group 0). */
    public String value() {
        String value = this.matcher.group();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "group(...)");
        return value;
    }

    /**
     * The next match in input after this one, or null; after an empty match the search starts one
     * character later, as Kotlin's MatchResult.next() does.
     */
    public RegexMatch next() {
        int end = this.matcher.end();
        int nextIndex = end + (end == this.matcher.start() ? 1 : 0);
        if (nextIndex > this.input.length()) {
            return null;
        }
        Matcher nextMatcher = this.matcher.pattern().matcher(this.input);
        return UH0.a(nextMatcher, nextIndex, this.input);
    }
}
