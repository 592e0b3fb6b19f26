package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/** A settings switch: saves its state under the key of its code (0 to 11) in the app's preferences. */
public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    /** The preference of each code; the screens that use them read the same keys. */
    public static final String[] KEYS = {"wifi_only", "gestures_enabled", "show_poster_meta", "notifications_enabled",
            "auto_pip", "auto_enable_subtitles", "subtitle_bg", "audio_normalize", "show_adult", "static_sources",
            "autoplay_next", "auto_resume"};

    public final SharedPreferences prefs;
    public final int code;

    public PreferenceToggleListener(SharedPreferences prefs, int code) {
        this.prefs = prefs;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        prefs.edit().putBoolean(KEYS[code], isChecked).apply();
    }
}
