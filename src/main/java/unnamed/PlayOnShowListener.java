/*
 * When the dialog appears, this starts the media player and animates the title in. It then sets
 * the title pulsing and hands the pulse animator and the player to a dismiss listener.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import org.valvanix.playerz.ui.SettingsActivity;

public final class PlayOnShowListener implements DialogInterface.OnShowListener {
    public final MediaPlayer player;
    public final TextView titleView;
    public final DialogHost dialog;

    public PlayOnShowListener(MediaPlayer player, TextView titleView, DialogHost dialog) {
        this.player = player;
        this.titleView = titleView;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int defaultValue = SettingsActivity.DEFAULT_VALUE;
        MediaPlayer mediaPlayer = this.player;
        Intrinsics.e(mediaPlayer, "$mp");
        TextView textView = this.titleView;
        Intrinsics.e(textView, "$titleView");
        Dialog dialog = this.dialog;
        Intrinsics.e(dialog, "$dlg");
        mediaPlayer.start();
        ViewPropertyAnimator animate = textView.animate();
        animate.alpha(1.0f);
        animate.scaleX(1.0f);
        Intrinsics.d(animate.scaleY(1.0f), "scaleY(...)");
        // The entrance runs 480 ms with an overshoot tension of 1.6 and brings the view to full
        // alpha and scale.
        animate.setDuration(480L).setInterpolator(new OvershootInterpolator(1.6f)).start();
        ObjectAnimator pulse = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.25f);
        pulse.setDuration(IntentUtils.scaledDuration(900L));
        // Repeat mode 2 reverses each cycle and count -1 repeats without end, so alpha swings
        // between 1 and 0.25. The 520 ms delay lets the 480 ms entrance finish first.
        pulse.setRepeatMode(2);
        pulse.setRepeatCount(-1);
        pulse.setStartDelay(520L);
        pulse.start();
        // The endless pulse is not stopped anywhere in this listener, so the animator goes to the
        // dismiss listener along with the player.
        dialog.setOnDismissListener(new CleanupDismissListener(2, pulse, mediaPlayer));
    }
}
