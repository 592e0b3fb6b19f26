package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Common base of the app's screens: an AppCompatActivity (through z4). Each screen installs its
 * own language override in attachBaseContext (LanguageTags / LocaleManager).
 */
public abstract class BaseActivity extends z4 {

    /** The dispatcher screens add their back callbacks to: getOnBackPressedDispatcher(). */
    public final OnBackPressedDispatcher backDispatcher() {
        return getOnBackPressedDispatcher();
    }

    /**
     * On TV, once the screen is built: scroll containers leave the focus to their content, and a
     * screen with no focus gives it to its first focusable view (ThemeStyler, TaskRunnable 6).
     */
    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ThemeStyler.postToActivityDecor(this);
    }
}
