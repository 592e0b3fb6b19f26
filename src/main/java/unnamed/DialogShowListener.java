package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.DetailActivity;

/**
 * Kind 0: when the actor dialog shows, its consumer starts receiving the Detail screen's
 * configuration changes. Otherwise a settings confirmation as it shows: OK in the accent red, Cancel in the secondary colour, and
 * on TV the focus starts on Cancel, so a stray press of the select key changes nothing.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DialogHost dialog;
    private final DetailActivity activity;
    private final ActionConsumer consumer;
    public final int kind;

    public DialogShowListener(DialogHost dialog) {
        this.dialog = dialog;
        this.activity = null;
        this.consumer = null;
        this.kind = -1;
    }

    public DialogShowListener(DetailActivity activity, ActionConsumer consumer, int kind) {
        this.dialog = null;
        this.activity = activity;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (kind == 0) {
            activity.addOnConfigurationChangedListener(consumer);
            return;
        }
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
