package unnamed;

import java.util.Locale;

/** LanguageTags.localeForTag under the name ClickDialogListener uses. */
public final class LanguageNames {
    private LanguageNames() {
    }

    public static Locale toLocale(String tag) {
        return LanguageTags.localeForTag(tag);
    }
}
