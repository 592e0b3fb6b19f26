package unnamed;

import java.util.regex.Matcher;

/** R8-outlined helpers: Pattern.compile with flags + matcher, and a local URL from a port. */
public final class MiscHelpers {
    private MiscHelpers() {
    }

    /** Pattern.compile(regex, flags).matcher(input) (see LocaleUtils.compileMatcher). */
    public static Matcher matcherWithFlags(String regex, String compileMessage, CharSequence input, String matcherMessage, int flags) {
        return LocaleUtils.compileMatcher(regex, compileMessage, input, matcherMessage, flags);
    }

    /** prefix + port + path, e.g. "http://127.0.0.1:" + 8080 + "/seg?url=...". */
    public static String buildLocalUrl(int port, String prefix, String path) {
        return prefix + port + path;
    }
}
