/*
 * Inflates the account layout without a parent and resolves each view by id once, in the private
 * constructor, so inflate is the only way to get an instance and every field is fixed afterwards.
 * findViewById returns null for an id that is not in the tree, so such a field would stay null
 * instead of failing here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.valvanix.playerz.R;

/**
 * View binding of the account screen (layout activity_account). tvFocusTarget is the view that
 * takes the first focus on TV: the email field.
 */
public final class AccountBinding {
    public final CoordinatorLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout topBar;
    public final ImageView closeButton;
    public final ProgressBar loading;
    public final LinearLayout signedOutSection;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final ImageView passwordToggle;
    public final TextView loginError;
    public final Button loginButton;
    public final Button registerButton;
    public final Button forgotPasswordButton;
    public final LinearLayout signedInSection;
    public final ImageView avatarImage;
    public final TextView usernameText;
    public final TextView statusText;
    public final Button changeAvatarButton;
    public final Button removeAvatarButton;
    public final Button changeUsernameButton;
    public final Button changePasswordButton;
    public final Button recoveryCodeButton;
    public final Button logoutButton;
    public final Button deleteAccountButton;
    public final View tvFocusTarget;

    /**
     * Every lookup searches only root's own subtree, so the view passed in must be the inflated
     * activity_account root for the ids to resolve.
     */
    private AccountBinding(CoordinatorLayout root) {
        this.root = root;
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        topBar = root.findViewById(R.id.topBar);
        closeButton = root.findViewById(R.id.closeButton);
        loading = root.findViewById(R.id.loading);
        signedOutSection = root.findViewById(R.id.signedOutSection);
        emailInput = root.findViewById(R.id.emailInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        passwordToggle = root.findViewById(R.id.passwordToggle);
        loginError = root.findViewById(R.id.loginError);
        loginButton = root.findViewById(R.id.loginButton);
        registerButton = root.findViewById(R.id.registerButton);
        forgotPasswordButton = root.findViewById(R.id.forgotPasswordButton);
        signedInSection = root.findViewById(R.id.signedInSection);
        avatarImage = root.findViewById(R.id.avatarImage);
        usernameText = root.findViewById(R.id.usernameText);
        statusText = root.findViewById(R.id.statusText);
        changeAvatarButton = root.findViewById(R.id.changeAvatarButton);
        removeAvatarButton = root.findViewById(R.id.removeAvatarButton);
        changeUsernameButton = root.findViewById(R.id.changeUsernameButton);
        changePasswordButton = root.findViewById(R.id.changePasswordButton);
        recoveryCodeButton = root.findViewById(R.id.recoveryCodeButton);
        logoutButton = root.findViewById(R.id.logoutButton);
        deleteAccountButton = root.findViewById(R.id.deleteAccountButton);
        // Aliases emailInput instead of doing another lookup, so both fields refer to the same
        // view object, and this one is null exactly when emailInput is.
        tvFocusTarget = emailInput;
    }

    public static AccountBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root itself, detached. The
        // cast throws ClassCastException unless that root is a CoordinatorLayout.
        return new AccountBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_account, null, false));
    }
}
