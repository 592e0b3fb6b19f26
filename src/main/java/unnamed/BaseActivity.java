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
}
