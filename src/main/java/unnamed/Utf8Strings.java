package unnamed;

/** String helpers for parsed text. */
public final class Utf8Strings {
    private Utf8Strings() {
    }

    /** The text up to its first NUL character (the whole text when it has none). */
    public static String trimNull(String text) {
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }
}
