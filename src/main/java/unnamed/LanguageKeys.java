package unnamed;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * Sort keys (compareBy selectors, combined by LanguageTags.merge) for the language pick lists:
 * by the language's display name ignoring case, then by the tag. PRIMARY_TAGS/SECONDARY_TAGS
 * take (tag, name) ConnectionPairs, SYSTEM_TAGS/EXTRA_TAGS take tags (named by displayName).
 */
public final class LanguageKeys {
    public static final Function1<ConnectionPair, Comparable<?>> PRIMARY_TAGS =
            pair -> nameKey((String) pair.second);
    public static final Function1<ConnectionPair, Comparable<?>> SECONDARY_TAGS =
            pair -> (String) pair.first;
    public static final Function1<String, Comparable<?>> SYSTEM_TAGS =
            tag -> nameKey(LanguageTags.displayName(tag));
    public static final Function1<String, Comparable<?>> EXTRA_TAGS = tag -> tag;

    private LanguageKeys() {
    }

    /** A display name as compared: lower-cased by root rules, so case does not change the order. */
    static String nameKey(String name) {
        return name == null ? null : name.toLowerCase(Locale.ROOT);
    }
}
