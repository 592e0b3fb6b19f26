/*
 * Handles a button press in a dialog shown by BrowseActivity, and the code passed to the
 * constructor picks the response: 0 opens the language settings, and any other code records in the
 * app's shared preferences that the language hint is settled.
 */
package unnamed;

import android.content.DialogInterface;

import org.valvanix.playerz.ui.BrowseActivity;

public final class BrowseDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final BrowseActivity activity;

    public BrowseDialogClickListener(BrowseActivity browseActivity, int i) {
        this.which = i;
        this.activity = browseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BrowseActivity activity = this.activity;
        switch (this.which) {
            case 0:
                boolean z = BrowseActivity.appLaunched;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openLanguageSettings();
                return;
            default:
                boolean z2 = BrowseActivity.appLaunched;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Mode 0 keeps the preference file private to the app, and apply writes in the
                // background, so the dialog callback does not wait on disk.
                activity.getSharedPreferences("valvanix_prefs", 0).edit().putBoolean("lang_hint_settled", true).apply();
                return;
        }
    }
}
