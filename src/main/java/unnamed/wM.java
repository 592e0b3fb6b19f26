package unnamed;

import java.util.regex.Matcher;

/**
 * kotlin.text MatcherMatchResult under its obfuscated name: one match of a Matcher in input (see
 * RegexMatch). a() is groupValues.
 */
public final class wM extends RegexMatch {
    public wM(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }

    /** groupValues: the text of group 0 and of each group, "" for a group that did not match. */
    public uM a() {
        return (uM) groups();
    }
}
