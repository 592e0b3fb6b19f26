package unnamed;

import android.widget.CompoundButton;

import org.valvanix.playerz.ui.SettingsActivity;

/**
 * The TV mode switch (kind 2): forces or frees the TV layout ("debug_force_tv"), forgets the
 * cached TV check and redraws the screen in the new mode.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsToggleListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getPrefs(activity).edit().putBoolean("debug_force_tv", isChecked).apply();
        TvDragCallback.cachedTvMode = null;
        activity.recreate();
    }
}
