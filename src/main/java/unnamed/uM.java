package unnamed;

import java.util.AbstractList;
import java.util.regex.MatchResult;

/**
 * The groupValues list of a kotlin.text match under its obfuscated name: index 0 is the whole
 * match, then each group; a group that did not match is "".
 */
public final class uM extends AbstractList<String> {
    private final MatchResult match;

    public uM(MatchResult match) {
        this.match = match;
    }

    @Override
    public int size() {
        return this.match.groupCount() + 1;
    }

    @Override
    public String get(int index) {
        String value = this.match.group(index);
        return value != null ? value : "";
    }
}
