package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The LanguageKeys sort keys for (code, name) pairs held as NV: by name ignoring case, then by
 * code.
 */
public final class LanguageSortKeys {
    public static final Function1<NV, Comparable<?>> PRIMARY = pair -> LanguageKeys.nameKey((String) pair.l);
    public static final Function1<NV, Comparable<?>> SECONDARY = pair -> (String) pair.k;

    private LanguageSortKeys() {
    }
}
