package unnamed;

import java.util.regex.MatchResult;

/** MatchGroupList (the groupValues list of a kotlin.text match) under its obfuscated name. */
public final class uM extends MatchGroupList {
    public uM(MatchResult match) {
        super(match);
    }
}
