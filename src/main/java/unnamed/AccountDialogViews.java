package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of the change-username dialog (layout dialog_change_username), filled by its builder. */
public final class AccountDialogViews {
    public EditText usernameInput;
    public TextView errorView;
    public LinearLayout saveButton;
    public TextView saveLabel;
}
