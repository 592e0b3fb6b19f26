package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app language override under the names SearchActivity uses; LanguageTags does the work.
 */
public final class LocaleManager {
    private LocaleManager() {
    }

    /** LanguageTags.installOverride: hands the app-locale override to applyOverrideConfiguration. */
    public static void applyConfiguration(Context base, Function1<? super Configuration, Unit> applyOverrideConfiguration) {
        LanguageTags.installOverride(base, applyOverrideConfiguration);
    }

    /** LanguageTags.wrapContext: base with the app locale, for super.attachBaseContext. */
    public static Context wrap(Context base) {
        return LanguageTags.wrapContext(base);
    }
}
