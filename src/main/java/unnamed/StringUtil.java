package unnamed;

import kotlin.text.StringsKt;

/** StringUtils (kotlin.text StringsKt helpers) under another name, plus strip (= trim). */
public final class StringUtil extends StringUtils {
    private StringUtil() {
    }

    /** text without leading and trailing whitespace, as StringsKt.trim. */
    public static CharSequence strip(CharSequence text) {
        return StringsKt.trim(text);
    }
}
