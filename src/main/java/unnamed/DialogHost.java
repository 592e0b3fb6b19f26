package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog: an androidx AlertDialog (title, message or custom view, list, up to three
 * buttons). DialogBuilder.create makes one.
 */
public class DialogHost extends BaseDialog {

    /**
     * themeResId is the dialog theme, or 0 for the context theme's alertDialogTheme.
     */
    public DialogHost(Context context, int themeResId) {
        super(context, themeResId);
    }
}
