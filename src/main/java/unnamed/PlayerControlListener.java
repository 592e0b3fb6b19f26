/*
 * Handles clicks on player controls for one PlayerActivity, and the action chosen at construction
 * decides what a click does. Action 0 locks touch, shows a short toast and hides the controls; 1
 * opens the panel; 2 and 3 both close the panel and resume auto-hide; 4 ends the current session;
 * 5 opens settings and 6 opens tracks. Any other value opens the menu. All work is done by calling
 * methods of the stored activity.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.valvanix.playerz.R;
import org.valvanix.playerz.ui.PlayerActivity;

public final class PlayerControlListener implements View.OnClickListener {
    /**
     * The value is never range-checked: anything outside 0 to 6, negatives included, takes the
     * default branch.
     */
    public final int action;

    public PlayerControlListener(int i, PlayerActivity playerActivity) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity playerActivity = this.activity;
        switch (this.action) {
            case 0: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.setTouchLocked(true);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(playerActivity, R.string.touch_locked_toast, 0).show();
                playerActivity.hideControls();
                return;
            }
            case 1: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.showPanel(true);
                return;
            }
            case 2: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.showPanel(false);
                playerActivity.resumeAutoHide();
                return;
            }
            case 3: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.showPanel(false);
                playerActivity.resumeAutoHide();
                return;
            }
            case 4: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                try {
                    // Any throwable from getting the session host or ending the session is
                    // swallowed, so a failure here is not reported and leaves the screen
                    // unchanged.
                    SessionHost.getInstance(playerActivity.getApplicationContext()).getSessions().endCurrent(true);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
            case 5: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.showSettings();
                return;
            }
            case 6: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.showTracks();
                return;
            }
            default: {
                WeakReference weakReference = PlayerActivity.instanceRef;
                CG.e(playerActivity, "this$0");
                playerActivity.showMenu();
                return;
            }
        }
    }

    /**
     * The activity that every action acts on; it is copied into a local at the start of each
     * click.
     */
    public final PlayerActivity activity;
}
