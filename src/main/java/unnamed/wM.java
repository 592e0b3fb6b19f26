package unnamed;

import java.util.regex.Matcher;

/**
 * kotlin.text MatcherMatchResult under its obfuscated name: one match of a Matcher in input. a()
 * is groupValues.
 */
public final class wM {
    private final Matcher matcher;
    private final CharSequence input;
    private uM groupValues;

    public wM(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** groupValues: the text of group 0 and of each group, "" for a group that did not match. */
    public uM a() {
        if (this.groupValues == null) {
            this.groupValues = new uM(this.matcher.toMatchResult());
        }
        return this.groupValues;
    }
}
