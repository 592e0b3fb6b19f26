package unnamed

import android.content.res.Resources
import java.util.Locale

/**
 * The device's own locale, which the in-app language setting does not change (that one changes
 * Locale.getDefault()); the default locale when the system configuration has none.
 */
fun systemLocale(): Locale =
    runCatching { Resources.getSystem().configuration.locales.get(0) }.getOrNull() ?: Locale.getDefault()
