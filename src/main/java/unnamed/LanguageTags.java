package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's own language setting. The choice is stored in the "valvanix_prefs" preferences under
 * "language": a tag from supportedTags, or "system" (the default) to follow the device. Every
 * screen applies it in attachBaseContext: installOverride hands an override configuration to the
 * activity's applyOverrideConfiguration, and wrapContext gives the base context the same locale.
 * Callers use several names for one thing: supported, all and DEFAULT_LANGUAGES are
 * supportedTags; register is installOverride; wrap is wrapContext; displayName is displayNameOf;
 * orderBy is merge; supportedLanguages is supportedTags. LocaleHelper, LanguageNames and
 * LocaleApplier are this helper under the names other callers use.
 */
public final class LanguageTags {
    /** The "language" value that follows the device language. */
    private static final String SYSTEM = "system";

    /** The languages the app's texts come in, as language tags. */
    public static final List<String> supportedTags = Collections.unmodifiableList(Arrays.asList("en", "nl"));
    public static final List<String> supported = supportedTags;
    public static final List<String> all = supportedTags;
    public static final List<String> DEFAULT_LANGUAGES = supportedTags;
    public static final List<String> supportedLanguages = supportedTags;

    private LanguageTags() {
    }

    /**
     * The stored "language" value, or "system" when none is stored or the stored tag is not
     * supported (any more).
     */
    private static String chosenTag(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("valvanix_prefs", 0);
        String tag = prefs.getString("language", SYSTEM);
        if (tag == null || !supportedTags.contains(tag)) {
            return SYSTEM;
        }
        return tag;
    }

    /** The device's own locale, which Locale.getDefault() stops being once a language is applied. */
    public static Locale deviceLocale() {
        Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    /** The Locale of a language tag, e.g. "nl"; "system" gives the device's locale. */
    public static Locale localeForTag(String tag) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        return tag.equals(SYSTEM) ? deviceLocale() : Locale.forLanguageTag(tag);
    }

    /**
     * Makes locale the default Locale right away (formatting in this process); the screens pick
     * the stored language up again in attachBaseContext when they are recreated.
     */
    public static void applyLocale(Locale locale) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locale, "locale");
        Locale.setDefault(locale);
    }

    /** The locale the app is shown in: the chosen language, or the device's for "system". */
    private static Locale appLocale(Context context) {
        String tag = chosenTag(context);
        return localeForTag(tag);
    }

    /** The language tag of appLocale, e.g. "nl" or "en-US". */
    public static String localeTag(Context context) {
        return appLocale(context).toLanguageTag();
    }

    /**
     * Passes an override configuration that only sets the app locale to applyOverrideConfiguration
     * (the activity's, as a function reference). Must run before the activity's resources are
     * first used, i.e. in attachBaseContext.
     */
    public static void installOverride(Context base, Function1<? super Configuration, Unit> applyOverrideConfiguration) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base, "base");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applyOverrideConfiguration, "applyOverrideConfiguration");
        // An empty Configuration leaves every other field undefined, so only the locale is
        // overridden.
        Configuration override = new Configuration();
        override.setLocale(appLocale(base));
        applyOverrideConfiguration.invoke(override);
    }

    public static void register(Context base, Function1<? super Configuration, Unit> applyOverrideConfiguration) {
        installOverride(base, applyOverrideConfiguration);
    }

    /**
     * A context over base whose configuration has the app locale, which also becomes the default
     * Locale (for formatting). Give the result to super.attachBaseContext.
     */
    public static Context wrapContext(Context base) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base, "base");
        Locale locale = appLocale(base);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    public static Context wrap(Context base) {
        return wrapContext(base);
    }

    /**
     * The language's name in that language, first letter title-cased by its rules: "nl" gives
     * "Nederlands", "en" "English".
     */
    public static String displayNameOf(String tag) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        Locale locale = Locale.forLanguageTag(tag);
        String name = locale.getDisplayName(locale);
        if (name.length() == 0) {
            return tag;
        }
        char first = name.charAt(0);
        if (!Character.isLowerCase(first)) {
            return name;
        }
        return CharUtilsKt.toTitleCaseLocale(first, locale) + name.substring(1);
    }

    public static String displayName(String tag) {
        return displayNameOf(tag);
    }

    /**
     * Comparator that orders by the first selector's value, then by the next on ties
     * (kotlin.comparisons.compareBy); used to sort the language pick lists.
     */
    @SafeVarargs
    public static <T> Comparator<T> merge(Function1<? super T, ? extends Comparable<?>>... selectors) {
        return ComparisonsKt.compareBy(selectors);
    }

    @SafeVarargs
    public static <T> Comparator<T> orderBy(Function1<? super T, ? extends Comparable<?>>... selectors) {
        return merge(selectors);
    }
}
