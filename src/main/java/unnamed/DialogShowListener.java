package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import org.valvanix.playerz.R;

/**
 * A settings confirmation as it shows: OK in the accent red, Cancel in the secondary colour, and
 * on TV the focus starts on Cancel, so a stray press of the select key changes nothing.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DialogHost dialog;

    public DialogShowListener(DialogHost dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (ok != null) {
            ok.setTextColor(ColorResolver.getColor(dialog.getContext(), R.color.valvanix_red));
        }
        if (cancel != null) {
            cancel.setTextColor(ColorResolver.getColor(dialog.getContext(), R.color.text_secondary));
            if (TvDragCallback.isTvDevice(dialog.getContext())) {
                cancel.requestFocus();
            }
        }
    }
}
