package unnamed;

import android.content.DialogInterface;

import org.valvanix.playerz.ui.DetailActivity;

/**
 * Dismiss listener of a screen's dialog; kind 1, the one the app uses, is the detail screen's
 * season picker (ClickHandler), which may open again once it is closed.
 */
public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public ActivityDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((DetailActivity) this.target).seasonDialogShown = false;
    }
}
