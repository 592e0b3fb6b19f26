package unnamed;

import android.animation.Animator;
import android.content.DialogInterface;
import android.media.MediaPlayer;

/** When the easter egg dialog closes (kind 2): its title's pulse stops and its sound is released. */
public final class CleanupDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Animator animator;
    public final MediaPlayer player;

    public CleanupDismissListener(int kind, Animator animator, MediaPlayer player) {
        this.kind = kind;
        this.animator = animator;
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        animator.cancel();
        player.release();
    }
}
