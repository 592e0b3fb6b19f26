package unnamed;

/** StringUtils.contains (kotlin.text StringsKt.contains) under the name PlayerWebViewClient uses. */
public final class TextSearch {
    private TextSearch() {
    }

    /** Whether other occurs in text, ignoring case when ignoreCase. */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }
}
