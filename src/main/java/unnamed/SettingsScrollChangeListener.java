/*
 * Calls the activity's updateScrollIndicator on each scroll change of the view it is set on; the
 * old and new offsets the callback receives are not passed along.
 */
package unnamed;

import android.view.View;

import org.valvanix.playerz.ui.SettingsActivity;

/** Scrolling the settings updates the "more below" arrow. */
public final class SettingsScrollChangeListener implements View.OnScrollChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsScrollChangeListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.updateScrollIndicator();
    }
}
