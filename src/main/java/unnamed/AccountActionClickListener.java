/*
 * Turns each tap on the account screen into one of twelve numbered actions or a default login, all
 * working on the one AccountActivity given to the constructor. Some branches act at once: opening
 * registration, signing out, flipping password visibility, starting the avatar picker, finishing
 * or logging in. The others build a dialog, hand its buttons further listeners that carry the work
 * on, and call show() last. State is shared with the activity and with AppPreferences, where the
 * auth token and username are read and where sign-out clears them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.AccountActivity;
import org.valvanix.playerz.ui.RegisterActivity;
import kotlinx.coroutines.Job;

/**
 * Handles the clicks of the account screen; {@link #actionId} selects which action runs.
 * Each branch first reads {@code AccountActivity.classInit} so the activity class is initialized.
 */
public final class AccountActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. Values 0 to 11 each have their own branch, and any other
     * value falls to the default, which calls login().
     */
    public final int actionId;
    /**
     * The screen every branch reads from and acts on. One listener instance is tied to one
     * activity and one action.
     */
    public final AccountActivity activity;

    public AccountActionClickListener(AccountActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Fallback username used by cases 2 and 8 when AppPreferences holds no username, so
        // setText always gets a string rather than null.
        String str = "";
        switch (this.actionId) {
            case 0: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                IntentUtils.startActivity(accountActivity, new Intent(accountActivity, (Class<?>) RegisterActivity.class));
                break;
            }
            case 1: {
                AccountActivity accountActivity = this.activity;
                int init = AccountActivity.classInit;
                Intrinsics.e(accountActivity, "this$0");
                WatchProgressSync watchProgressSync = WatchProgressSync.INSTANCE;
                SearchCallback searchCallback = new SearchCallback(accountActivity, 1);
                Context applicationContext = accountActivity.getApplicationContext();
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                Intrinsics.b(applicationContext);
                // The token is read before clearAuth runs, so the work launched below still has it
                // after the local session is wiped.
                String authToken = appPreferences.getAuthToken(applicationContext);
                // With no token there is nothing to undo remotely: local data and auth are cleared
                // and the callback gets SyncState.SYNCED at once.
                if (authToken == null) {
                    SyncHelper.clearLocalData(applicationContext);
                    appPreferences.clearAuth(applicationContext);
                    searchCallback.invoke(SyncState.SYNCED);
                } else {
                    // Stop a running sync before the session is cleared
                    Job job = WatchProgressSync.syncJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    appPreferences.clearAuth(applicationContext);
                    // The saved token and the callback go into the task launched on
                    // WatchProgressSync.scope. This branch does not invoke the callback itself.
                    CoroutineLauncher.launch(WatchProgressSync.scope, null, new RetryWithBackoffLambda(applicationContext, authToken, searchCallback, null), 3);
                }
                // Runs on both paths right after auth is cleared, so the screen is redrawn without
                // waiting for the launched task.
                accountActivity.refreshUi();
                break;
            }
            case 2: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                Dialog dialog = new Dialog(accountActivity);
                View root = accountActivity.getLayoutInflater().inflate(R.layout.dialog_change_username, null, false);
                // missingId is set to each ID just before that view is looked up. If a lookup
                // returns null, the nested ifs fall through and the throw at the end names that
                // view. For example, a layout without dialogError leaves missingId at
                // R.id.dialogError.
                int missingId = R.id.cancelButton;
                LinearLayout cancelButton = (LinearLayout) ViewFinder.findChildViewById(root, R.id.cancelButton);
                if (cancelButton != null) {
                    missingId = R.id.dialogError;
                    TextView dialogError = (TextView) ViewFinder.findChildViewById(root, R.id.dialogError);
                    if (dialogError != null) {
                        missingId = R.id.newUsernameInput;
                        EditText usernameInput = (EditText) ViewFinder.findChildViewById(root, R.id.newUsernameInput);
                        if (usernameInput != null) {
                            missingId = R.id.saveButton;
                            LinearLayout saveButton = (LinearLayout) ViewFinder.findChildViewById(root, R.id.saveButton);
                            if (saveButton != null) {
                                missingId = R.id.saveLabel;
                                TextView saveLabel = (TextView) ViewFinder.findChildViewById(root, R.id.saveLabel);
                                if (saveLabel != null) {
                                    // Holder shared by the save and editor-action listeners. The
                                    // cancel button is not stored because its listener only needs
                                    // the dialog.
                                    AccountDialogViews accountDialogViews = new AccountDialogViews();
                                    accountDialogViews.errorView = dialogError;
                                    accountDialogViews.usernameInput = usernameInput;
                                    accountDialogViews.saveButton = saveButton;
                                    accountDialogViews.saveLabel = saveLabel;
                                    dialog.setContentView((LinearLayout) root);
                                    Window window = dialog.getWindow();
                                    if (window != null) {
                                        // A transparent window background, so only the inflated
                                        // layout's own background shows around the content.
                                        window.setBackgroundDrawable(new ColorDrawable(0));
                                    }
                                    Window sizedWindow = dialog.getWindow();
                                    if (sizedWindow != null) {
                                        // Width is 90% of the screen and height wraps the content.
                                        // On a screen 1080 px wide that is (int)(1080 × 0.9) = 972
                                        // px.
                                        sizedWindow.setLayout((int) (accountActivity.getResources().getDisplayMetrics().widthPixels * 0.9d), -2);
                                    }
                                    String authUsername = AppPreferences.INSTANCE.getAuthUsername(accountActivity);
                                    if (authUsername != null) {
                                        str = authUsername;
                                    }
                                    usernameInput.setText(str);
                                    // Selecting the current name lets the first keystroke replace
                                    // it whole.
                                    usernameInput.selectAll();
                                    cancelButton.setOnClickListener(new DismissClickListener(dialog, 0));
                                    saveButton.setOnClickListener(new ClickHandler2(accountDialogViews, accountActivity, dialog, 0));
                                    usernameInput.setOnEditorActionListener(new EditorActionListener(accountDialogViews, 0));
                                    // This break runs only when all five views were found. Any
                                    // null lookup skips it and reaches the throw below.
                                    dialog.show();
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached only after a failed lookup; getResourceName turns missingId into the
                // resource name shown in the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
            case 3: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                Dialog dialog = new Dialog(accountActivity);
                View root = accountActivity.getLayoutInflater().inflate(R.layout.dialog_change_password, null, false);
                // Same missingId chain as the username dialog, here over nine views. The three
                // toggle icons are looked up but kept out of DialogBinding, since only their own
                // listeners use them.
                int missingId = R.id.cancelButton;
                LinearLayout cancelButton = (LinearLayout) ViewFinder.findChildViewById(root, R.id.cancelButton);
                if (cancelButton != null) {
                    missingId = R.id.confirmPasswordInput;
                    EditText confirmInput = (EditText) ViewFinder.findChildViewById(root, R.id.confirmPasswordInput);
                    if (confirmInput != null) {
                        missingId = R.id.currentPasswordInput;
                        EditText currentInput = (EditText) ViewFinder.findChildViewById(root, R.id.currentPasswordInput);
                        if (currentInput != null) {
                            missingId = R.id.dialogError;
                            TextView dialogError = (TextView) ViewFinder.findChildViewById(root, R.id.dialogError);
                            if (dialogError != null) {
                                missingId = R.id.newPasswordInput;
                                EditText newInput = (EditText) ViewFinder.findChildViewById(root, R.id.newPasswordInput);
                                if (newInput != null) {
                                    missingId = R.id.saveButton;
                                    LinearLayout saveButton = (LinearLayout) ViewFinder.findChildViewById(root, R.id.saveButton);
                                    if (saveButton != null) {
                                        missingId = R.id.saveLabel;
                                        TextView saveLabel = (TextView) ViewFinder.findChildViewById(root, R.id.saveLabel);
                                        if (saveLabel != null) {
                                            missingId = R.id.toggleConfirm;
                                            ImageView toggleConfirm = (ImageView) ViewFinder.findChildViewById(root, R.id.toggleConfirm);
                                            if (toggleConfirm != null) {
                                                missingId = R.id.toggleCurrent;
                                                ImageView toggleCurrent = (ImageView) ViewFinder.findChildViewById(root, R.id.toggleCurrent);
                                                if (toggleCurrent != null) {
                                                    missingId = R.id.toggleNew;
                                                    ImageView toggleNew = (ImageView) ViewFinder.findChildViewById(root, R.id.toggleNew);
                                                    if (toggleNew != null) {
                                                        DialogBinding dialogBinding = new DialogBinding();
                                                        dialogBinding.confirmPasswordInput = confirmInput;
                                                        dialogBinding.currentPasswordInput = currentInput;
                                                        dialogBinding.errorText = dialogError;
                                                        dialogBinding.newPasswordInput = newInput;
                                                        dialogBinding.saveButton = saveButton;
                                                        dialogBinding.saveLabel = saveLabel;
                                                        dialog.setContentView((LinearLayout) root);
                                                        Window window = dialog.getWindow();
                                                        if (window != null) {
                                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                                        }
                                                        Window sizedWindow = dialog.getWindow();
                                                        if (sizedWindow != null) {
                                                            sizedWindow.setLayout((int) (accountActivity.getResources().getDisplayMetrics().widthPixels * 0.9d), -2);
                                                        }
                                                        // One visibility toggle per password field
                                                        DeliveryFlag currentFlag = new DeliveryFlag();
                                                        // Each field gets its own DeliveryFlag instance
                                                        // together with the input and icon it controls, so
                                                        // no flag object is shared between the three
                                                        // toggles.
                                                        UiAction currentToggle = new UiAction(currentFlag, currentInput, toggleCurrent, 0);
                                                        DeliveryFlag newFlag = new DeliveryFlag();
                                                        UiAction newToggle = new UiAction(newFlag, newInput, toggleNew, 0);
                                                        DeliveryFlag confirmFlag = new DeliveryFlag();
                                                        UiAction confirmToggle = new UiAction(confirmFlag, confirmInput, toggleConfirm, 0);
                                                        toggleCurrent.setOnClickListener(new ToggleListener(currentToggle, 0));
                                                        toggleNew.setOnClickListener(new ToggleListener(newToggle, 1));
                                                        toggleConfirm.setOnClickListener(new ToggleListener(confirmToggle, 2));
                                                        cancelButton.setOnClickListener(new DismissClickListener(dialog, 3));
                                                        // Save and the editor action on the confirm field,
                                                        // the last of the three, both use dialogBinding.
                                                        // They are passed 1 where the username dialog passes
                                                        // 0.
                                                        saveButton.setOnClickListener(new ClickHandler2(dialogBinding, accountActivity, dialog, 1));
                                                        confirmInput.setOnEditorActionListener(new EditorActionListener(dialogBinding, 1));
                                                        dialog.show();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
            case 4: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                // The regenerate prompt only appears when a token is stored. Without one the
                // branch does nothing.
                String authToken = AppPreferences.INSTANCE.getAuthToken(accountActivity);
                if (authToken != null) {
                    String title = accountActivity.getString(R.string.account_recovery_code);
                    String message = accountActivity.getString(R.string.recovery_regenerate_confirm);
                    String generateLabel = accountActivity.getString(R.string.action_generate);
                    String cancelLabel = accountActivity.getString(android.R.string.cancel);
                    Intrinsics.b(title);
                    Intrinsics.b(generateLabel);
                    // The token read above is captured by RecoveryCodeAction when the dialog is
                    // built; it is not read again when the dialog's button is pressed.
                    AccountActivity.createDialog(accountActivity, title, message, null, generateLabel, new RecoveryCodeAction(accountActivity, authToken, 1), cancelLabel, null, null, 932).show();
                    break;
                }
                break;
            }
            case 5: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                float density = accountActivity.getResources().getDisplayMetrics().density;
                LinearLayout container = new LinearLayout(accountActivity);
                container.setOrientation(1);
                String usernameHint = accountActivity.getString(R.string.account_username_hint);
                Intrinsics.d(usernameHint, "getString(...)");
                EditText usernameInput = AccountActivity.createInput(accountActivity, density, usernameHint, false);
                String codeHint = accountActivity.getString(R.string.recovery_code_hint);
                Intrinsics.d(codeHint, "getString(...)");
                EditText codeInput = AccountActivity.createInput(accountActivity, density, codeHint, false);
                String passwordHint = accountActivity.getString(R.string.account_new_password_hint);
                Intrinsics.d(passwordHint, "getString(...)");
                // Of the three inputs, only the new-password one is created with true as the last
                // argument.
                EditText passwordInput = AccountActivity.createInput(accountActivity, density, passwordHint, true);
                container.addView(usernameInput);
                container.addView(codeInput);
                container.addView(passwordInput);
                // The holder must exist before the dialog because RecoverySubmitAction is built as
                // an argument to createDialog. The dialog is stored into it on the next line,
                // before show(), so the action can reach it.
                DialogHolder dialogHolder = new DialogHolder();
                Dialog dialog = AccountActivity.createDialog(accountActivity, accountActivity.getString(R.string.account_forgot_password), accountActivity.getString(R.string.recovery_forgot_info), container, accountActivity.getString(R.string.recovery_reset_btn), new RecoverySubmitAction(usernameInput, codeInput, passwordInput, accountActivity, dialogHolder), accountActivity.getString(android.R.string.cancel), null, null, 896);
                dialogHolder.value = dialog;
                dialog.show();
                break;
            }
            case 6: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                float density = accountActivity.getResources().getDisplayMetrics().density;
                EditText passwordInput = new EditText(accountActivity);
                passwordInput.setHint(accountActivity.getString(R.string.account_password_hint));
                passwordInput.setSingleLine();
                // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), so typed
                // characters are masked.
                passwordInput.setInputType(129);
                passwordInput.setBackgroundResource(R.drawable.search_box_bg);
                passwordInput.setTextColor(passwordInput.getResources().getColor(R.color.text_primary, accountActivity.getTheme()));
                passwordInput.setHintTextColor(passwordInput.getResources().getColor(R.color.text_tertiary, accountActivity.getTheme()));
                // The paddings are 14 dp and 12 dp converted to pixels. At density 2.0 they come
                // to 28 px and 24 px.
                int horizontalPadding = (int) (14 * density);
                int verticalPadding = (int) (12 * density);
                passwordInput.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                DialogHolder dialogHolder = new DialogHolder();
                // UiAction receives the password field and the holder; the holder is filled on the
                // next line, as in the recovery dialog.
                Dialog dialog = AccountActivity.createDialog(accountActivity, accountActivity.getString(R.string.account_delete_account), accountActivity.getString(R.string.account_delete_confirm), passwordInput, accountActivity.getString(R.string.delete), new UiAction(passwordInput, accountActivity, dialogHolder), accountActivity.getString(android.R.string.cancel), null, null, 896);
                dialogHolder.value = dialog;
                dialog.show();
                break;
            }
            case 7: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                // The flag is flipped first, and the field's input type, the icon and its alpha
                // are then set to match the new value.
                accountActivity.passwordVisible = !accountActivity.passwordVisible;
                AccountBinding binding = accountActivity.binding;
                // binding is checked before every use in this branch. If it is null the branch
                // throws rather than going on.
                if (binding == null) {
                    Intrinsics.l("binding");
                    throw null;
                }
                EditText passwordInput = binding.passwordInput;
                Intrinsics.d(passwordInput, "passwordInput");
                // The cursor position is saved before setInputType, which can move the selection,
                // and it is put back at the end.
                int selectionEnd = Integer.valueOf(passwordInput.getSelectionEnd()).intValue();
                if (accountActivity.passwordVisible) {
                    // 145 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144),
                    // which shows the text; 129 in the other branch masks it again.
                    passwordInput.setInputType(145);
                    AccountBinding iconBinding = accountActivity.binding;
                    if (iconBinding == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    ImageView toggleIcon = iconBinding.passwordToggle;
                    toggleIcon.setImageResource(R.drawable.ic_visibility);
                    AccountBinding alphaBinding = accountActivity.binding;
                    if (alphaBinding == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    // The icon is drawn at 0.9 alpha while the text is shown and at 0.5 while it
                    // is masked.
                    alphaBinding.passwordToggle.setAlpha(0.9f);
                } else {
                    passwordInput.setInputType(129);
                    AccountBinding iconBinding = accountActivity.binding;
                    if (iconBinding == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    ImageView toggleIcon = iconBinding.passwordToggle;
                    toggleIcon.setImageResource(R.drawable.ic_visibility_off);
                    AccountBinding alphaBinding = accountActivity.binding;
                    if (alphaBinding == null) {
                        Intrinsics.l("binding");
                        throw null;
                    }
                    alphaBinding.passwordToggle.setAlpha(0.5f);
                }
                CharSequence text = passwordInput.getText();
                int length = text.length();
                // The saved position is clamped to the text length, so setSelection never gets an
                // index past the end. For example, 8 with a 5-character text becomes 5.
                if (selectionEnd > length) {
                    selectionEnd = length;
                }
                passwordInput.setSelection(selectionEnd);
                break;
            }
            case 8: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                Bitmap bitmap = accountActivity.avatarBitmap;
                // With no avatar bitmap loaded, the tap does nothing.
                if (bitmap != null) {
                    float density = accountActivity.getResources().getDisplayMetrics().density;
                    Dialog dialog = new Dialog(accountActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    FrameLayout frameLayout = new FrameLayout(accountActivity);
                    // -16777216 is 0xFF000000, opaque black. The frame is made clickable so it
                    // takes taps itself.
                    frameLayout.setBackgroundColor(-16777216);
                    frameLayout.setClickable(true);
                    frameLayout.setFitsSystemWindows(true);
                    ImageView avatarView = new ImageView(accountActivity);
                    avatarView.setImageBitmap(bitmap);
                    avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The avatar fills the frame and is added first, so the top bar added later is
                    // drawn over it.
                    frameLayout.addView(avatarView, new FrameLayout.LayoutParams(-1, -1));
                    LinearLayout topBar = new LinearLayout(accountActivity);
                    topBar.setOrientation(0);
                    topBar.setGravity(16);
                    // "#66000000" is black with alpha 0x66 (102 of 255, about 40%), so the picture
                    // stays visible behind the bar.
                    topBar.setBackgroundColor(Color.parseColor("#66000000"));
                    int barPadding = (int) (4 * density);
                    // The bar has 4 dp of padding on three sides and 16 dp on the right. At
                    // density 3.0 that is 12 px and 48 px.
                    topBar.setPadding(barPadding, barPadding, (int) (16 * density), barPadding);
                    ImageView backButton = new ImageView(accountActivity);
                    backButton.setImageResource(R.drawable.ic_arrow_back);
                    backButton.setColorFilter(-1);
                    int backPadding = (int) (12 * density);
                    backButton.setPadding(backPadding, backPadding, backPadding, backPadding);
                    backButton.setBackgroundResource(R.drawable.ripple_circle);
                    backButton.setClickable(true);
                    backButton.setOnClickListener(new DismissClickListener(dialog, 1));
                    // The back button is 48 × 48 dp, with 12 dp of padding around the arrow. At
                    // density 3.0 that is 144 px square with 36 px of padding.
                    topBar.addView(backButton, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
                    TextView nameView = new TextView(accountActivity);
                    String authUsername = AppPreferences.INSTANCE.getAuthUsername(accountActivity);
                    if (authUsername != null) {
                        str = authUsername;
                    }
                    nameView.setText(str);
                    nameView.setTextColor(-1);
                    nameView.setTextSize(18.0f);
                    nameView.setPadding((int) (8 * density), 0, 0, 0);
                    topBar.addView(nameView);
                    frameLayout.addView(topBar, new FrameLayout.LayoutParams(-1, -2));
                    // Both the back button and the frame get a DismissClickListener on this
                    // dialog, with different numbers.
                    frameLayout.setOnClickListener(new DismissClickListener(dialog, 2));
                    dialog.setContentView(frameLayout);
                    // The frame starts fully transparent and fades to full opacity over 180 ms.
                    frameLayout.setAlpha(0.0f);
                    frameLayout.animate().alpha(1.0f).setDuration(180).start();
                    dialog.show();
                    break;
                }
                break;
            }
            case 9: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                ImagePickType imagePickType = ImagePickType.INSTANCE;
                MediaPickRequest request = new MediaPickRequest();
                request.type = imagePickType;
                // The request carries only the image type. avatarPicker belongs to the activity,
                // not to this listener.
                accountActivity.avatarPicker.launch(request);
                break;
            }
            case 10: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                String title = accountActivity.getString(R.string.avatar_remove_title);
                Intrinsics.d(title, "getString(...)");
                String message = accountActivity.getString(R.string.avatar_remove_confirm);
                String removeLabel = accountActivity.getString(R.string.action_remove);
                Intrinsics.d(removeLabel, "getString(...)");
                // Nothing is removed on this tap; DispatchLambda is only handed to createDialog
                // together with the remove label.
                AccountActivity.createDialog(accountActivity, title, message, null, removeLabel, new DispatchLambda(accountActivity, 0), accountActivity.getString(android.R.string.cancel), null, null, 932).show();
                break;
            }
            case 11: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                IntentUtils.finish(accountActivity);
                break;
            }
            default: {
                int init = AccountActivity.classInit;
                AccountActivity accountActivity = this.activity;
                Intrinsics.e(accountActivity, "this$0");
                // Any actionId outside 0 to 11 ends up here.
                accountActivity.login();
                break;
            }
        }
    }
}
