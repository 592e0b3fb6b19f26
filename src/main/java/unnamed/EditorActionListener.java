package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard action of an account dialog's last input presses the dialog's Save button: kind 0
 * for the change-username dialog (AccountDialogViews), 1 for the change-password one (DialogBinding).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object views;
    public final int kind;

    public EditorActionListener(Object views, int kind) {
        this.views = views;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 0) {
            return ((AccountDialogViews) views).saveButton.performClick();
        }
        return ((DialogBinding) views).saveButton.performClick();
    }
}
