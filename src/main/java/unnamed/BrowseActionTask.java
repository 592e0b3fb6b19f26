/*
 * Zero-argument callback whose work on invoke depends on the kind value passed in with the
 * BrowseActivity. Depending on kind, it posts one of two DownloadItem actions to the UI thread,
 * opens the drawer, clicks the action button, reloads content, reads the stored layout generation
 * or refreshes the layout. Every branch returns Unit except kind 5, which returns an Integer.
 */
package unnamed;

import android.content.SharedPreferences;

import kotlin.Unit;
import org.valvanix.playerz.ui.BrowseActivity;

public final class BrowseActionTask extends FunctionBase implements Callback {
    public final int $kindOf;
    public final BrowseActivity activity;

    public BrowseActionTask(BrowseActivity browseActivity, int i) {
        super(0);
        this.$kindOf = i;
        this.activity = browseActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Lm0.a;
        BrowseActivity browseActivity = this.activity;
        switch (this.$kindOf) {
            case 0:
                // This branch posts through runOnUiThread, so it can be invoked off the main
                // thread; kinds 0 and 3 differ only in passing 6 or 7 to DownloadItem.
                browseActivity.runOnUiThread(new DownloadItem(this.activity, 6));
                return unit;
            case 1:
                BrowseBinding browseBinding = this.activity.binding;
                // These view branches touch the binding directly without runOnUiThread, so they
                // must run on the main thread; a null binding ends in a thrown exception instead
                // of a silent no-op.
                if (browseBinding != null) {
                    browseBinding.drawerLayout.openDrawer(browseBinding.drawerPanel);
                    return unit;
                }
                CG.l("binding");
                throw null;
            case 2:
                BrowseBinding browseBinding2 = this.activity.binding;
                if (browseBinding2 != null) {
                    browseBinding2.actionButton.performClick();
                    return unit;
                }
                CG.l("binding");
                throw null;
            case 3:
                browseActivity.runOnUiThread(new DownloadItem(this.activity, 7));
                return unit;
            case 4:
                // The reload is skipped once the activity is finishing, so no new load starts on a
                // closing screen.
                if (!browseActivity.isFinishing()) {
                    browseActivity.reloadContent();
                }
                return unit;
            case 5:
                BrowseActivity browseActivity2 = this.activity;
                CG.e(browseActivity2, "ctx");
                // Reads layout_generation from the app-wide valvanix_prefs file in private mode
                // (0); the result is 0 if the value was never stored.
                SharedPreferences sharedPreferences = browseActivity2.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
                CG.d(sharedPreferences, "getSharedPreferences(...)");
                return Integer.valueOf(sharedPreferences.getInt("layout_generation", 0));
            default:
                boolean appLaunched = BrowseActivity.appLaunched;
                // Any kind outside 0 to 5 ends up here and refreshes the layout.
                browseActivity.refreshLayout();
                return unit;
        }
    }
}
