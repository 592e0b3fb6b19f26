package unnamed;

import java.util.Locale;

/** LanguageTags.applyLocale under the name ClickDialogListener uses. */
public final class LocaleApplier {
    private LocaleApplier() {
    }

    public static void apply(Locale locale) {
        LanguageTags.applyLocale(locale);
    }
}
