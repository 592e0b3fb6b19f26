package unnamed;

import java.util.List;
import java.util.Locale;

/** LanguageTags (the app's language setting) under the name AppUtils uses. */
public final class LocaleHelper {
    /** The languages the app's texts come in (LanguageTags.supportedTags). */
    public static final List<String> supportedLanguages = LanguageTags.supportedLanguages;

    private LocaleHelper() {
    }

    public static Locale deviceLocale() {
        return LanguageTags.deviceLocale();
    }

    public static Locale localeForTag(String tag) {
        return LanguageTags.localeForTag(tag);
    }
}
