package unnamed;

import java.util.regex.Matcher;

/**
 * kotlin.text RegexKt under its obfuscated name: a is findNext, the match found by matcher from
 * index from on, or null when there is none.
 */
public final class UH0 {
    private UH0() {
    }

    public static wM a(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new wM(matcher, input);
    }
}
