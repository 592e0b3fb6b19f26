/*
 * inflate builds activity_register without a parent and without attaching it, casts the root to
 * ScrollView, and the private constructor looks up each child by id once so callers read final
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.valvanix.playerz.R;

/** View binding of the register screen (layout activity_register). */
public final class RegisterBinding {
    public final ScrollView root;
    public final ImageView backButton;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final TextView statusText;
    public final Button registerButton;
    public final LinearLayout recoverySection;
    public final TextView recoveryCodeText;
    public final Button copyButton;
    public final Button doneButton;

    private RegisterBinding(ScrollView root) {
        this.root = root;
        // findViewById gives null for an id missing from the layout, so a missing view becomes a
        // null field here rather than an error.
        backButton = root.findViewById(R.id.backButton);
        emailInput = root.findViewById(R.id.emailInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        statusText = root.findViewById(R.id.statusText);
        registerButton = root.findViewById(R.id.registerButton);
        recoverySection = root.findViewById(R.id.recoverySection);
        recoveryCodeText = root.findViewById(R.id.recoveryCodeText);
        copyButton = root.findViewById(R.id.copyButton);
        doneButton = root.findViewById(R.id.doneButton);
    }

    public static RegisterBinding inflate(LayoutInflater inflater) {
        // A root that is not a ScrollView throws ClassCastException; with a null parent, the
        // root's XML layout params are not applied.
        return new RegisterBinding((ScrollView) inflater.inflate(R.layout.activity_register, null, false));
    }
}
