package unnamed;

import java.util.Locale;
import kotlin.text.CharsKt;

/** kotlin.text CharsKt under its obfuscated name: g is titlecase(locale). */
public final class bK0 {
    private bK0() {
    }

    /** titlecase(locale): the character in title case, as a String (may be longer than one). */
    public static String g(char c, Locale locale) {
        return CharsKt.titlecase(c, locale);
    }
}
