package unnamed;

import java.util.regex.Matcher;

/** kotlin.text RegexKt.findNext under the name Java callers use (see UH0.a). */
public final class RegexMatcher {
    private RegexMatcher() {
    }

    /** The match found by matcher from index from on, or null when there is none. */
    public static RegexMatch find(Matcher matcher, int from, CharSequence input) {
        return UH0.a(matcher, from, input);
    }
}
