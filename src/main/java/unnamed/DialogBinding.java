package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of the change-password dialog (layout dialog_change_password), filled by its builder. */
public final class DialogBinding {
    public EditText currentPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView errorText;
    public LinearLayout saveButton;
    public TextView saveLabel;
}
