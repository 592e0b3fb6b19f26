package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.valvanix.playerz.ui.SettingsActivity;

/**
 * A settings choice, by kind: 0 the app language (saved, then the screen is redrawn in it), 1 the
 * subtitle colour, 2 the subtitle language; the row's label is refreshed.
 */
@SuppressWarnings("rawtypes")
public final class SettingsChoiceListener implements Function1 {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsChoiceListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                AppPreferences.getPrefs(activity).edit().putString("language", (String) value).apply();
                activity.recreate();
                break;
            case 1:
                AppPreferences.getPrefs(activity).edit().putInt("subtitle_color", (Integer) value).apply();
                activity.refreshSubtitleColorLabel();
                break;
            default:
                AppPreferences.getPrefs(activity).edit().putString("pref_subtitle_lang", (String) value).apply();
                activity.refreshSubtitleLanguageLabel();
                break;
        }
        return Unit.INSTANCE;
    }
}
