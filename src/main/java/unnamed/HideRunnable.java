package unnamed;

import org.valvanix.playerz.ui.PlayerActivity;

/** Hides the player's controls (posted by the sources panel once a source plays). */
public final class HideRunnable implements Runnable {
    public final PlayerActivity activity;

    public HideRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideControls();
    }
}
