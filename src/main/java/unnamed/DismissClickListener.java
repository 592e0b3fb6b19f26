/*
 * Click listener that dismisses the dialog it was built with.
 */
package unnamed;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final android.app.Dialog dialog;

    public DismissClickListener(android.app.Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.app.Dialog dialog = this.dialog;
        // All four branches, including default, call dismiss, so every kind value gives the same
        // result on every click.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
