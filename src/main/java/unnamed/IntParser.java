package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text.StringsKt.toIntOrNull / toLongOrNull under other names: the number in the text, or
 * null when the text is not a number in range.
 */
public final class IntParser {

    private IntParser() {
    }

    /** Kotlin toIntOrNull(). */
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /** Kotlin toIntOrNull(radix); the radix comes first here. */
    public static Integer toIntRadixOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    /** Kotlin toLongOrNull(). */
    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    /** toIntOrNull under the name AppPreferences uses. */
    public static Integer parseOrNull(String text) {
        return toIntOrNull(text);
    }

    /** toIntOrNull under the name ClickDialogListener uses. */
    public static Integer parseNumber(String text) {
        return toIntOrNull(text);
    }
}
