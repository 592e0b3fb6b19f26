package unnamed;

import android.view.ViewTreeObserver;

import org.valvanix.playerz.ui.SettingsActivity;

/** Every layout of the settings (rows shown or hidden, a size change) updates the "more below" arrow. */
public final class SettingsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsLayoutListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        activity.updateScrollIndicator();
    }
}
