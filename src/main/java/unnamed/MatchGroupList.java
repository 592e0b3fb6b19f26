package unnamed;

import java.util.AbstractList;
import java.util.regex.MatchResult;

/**
 * The groupValues list of a kotlin.text match (RegexMatch.groups()): index 0 is the whole match,
 * then each group; a group that did not match is "". uM is the same list under its obfuscated name.
 */
public class MatchGroupList extends AbstractList<String> {
    private final MatchResult match;

    public MatchGroupList(MatchResult match) {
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
