package unnamed;

import android.app.Activity;

/**
 * The app navigator (IntentUtils) under the name SearchActivity uses.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /**
     * Sets a screen up with the navigator right after setContentView, as the other screens do
     * with IntentUtils.configure (SettingsActivity) and IntentUtils.handleIntent (MyListActivity).
     */
    public static void attach(Activity activity) {
        IntentUtils.configure(activity);
    }
}
