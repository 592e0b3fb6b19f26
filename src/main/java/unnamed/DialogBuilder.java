package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * androidx AlertDialog.Builder whose create (and so show) makes a DialogHost. The setters used in
 * chains return this DialogBuilder; setOnDismiss is setOnDismissListener. The message lives in
 * params.message, which callers may also set directly.
 */
public class DialogBuilder extends AlertDialog.Builder {

    /**
     * What create applies on top of the builder's own settings.
     */
    public final Params params = new Params();

    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public DialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public DialogBuilder setMessage(int messageId) {
        this.params.message = getContext().getText(messageId);
        return this;
    }

    @Override
    public DialogBuilder setMessage(CharSequence message) {
        this.params.message = message;
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    @Override
    public DialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    /**
     * setOnDismissListener: listener runs whenever the dialog goes away (button, cancel or dismiss).
     */
    public DialogBuilder setOnDismiss(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    /**
     * The same steps as AlertDialog.Builder.create, on a DialogHost: the builder's parameters
     * (title, message, view, list, buttons) go into the dialog's AlertController, then the
     * cancelable flag and the cancel, dismiss and key listeners are set. The builder's parameters
     * and the dialog's controller are not public, so they are reached by reflection.
     */
    @Override
    public DialogHost create() {
        super.setMessage(this.params.message);
        try {
            Object alertParams = declaredField(AlertDialog.Builder.class, "P").get(this);
            int theme = declaredField(AlertDialog.Builder.class, "mTheme").getInt(this);
            DialogHost dialog = new DialogHost(getContext(), theme);
            Object controller = declaredField(AlertDialog.class, "mAlert").get(dialog);
            Method apply = alertParams.getClass().getMethod("apply", controller.getClass());
            apply.setAccessible(true);
            apply.invoke(alertParams, controller);
            Class<?> paramsClass = alertParams.getClass();
            boolean cancelable = paramsClass.getField("mCancelable").getBoolean(alertParams);
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener((DialogInterface.OnCancelListener) paramsClass.getField("mOnCancelListener").get(alertParams));
            dialog.setOnDismissListener((DialogInterface.OnDismissListener) paramsClass.getField("mOnDismissListener").get(alertParams));
            DialogInterface.OnKeyListener keyListener = (DialogInterface.OnKeyListener) paramsClass.getField("mOnKeyListener").get(alertParams);
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            return dialog;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AlertDialog.Builder internals not found", e);
        }
    }

    /**
     * create, then show the dialog.
     */
    @Override
    public DialogHost show() {
        DialogHost dialog = create();
        dialog.show();
        return dialog;
    }

    private static Field declaredField(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The dialog's message; null means none.
     */
    public static final class Params {
        public CharSequence message;
    }
}
