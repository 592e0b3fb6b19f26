/*
 * Starts the held AnimatorSet when the view is clicked; both switch branches call start, so the
 * stored mode does not change what a click does.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

public final class AnimatorStartClickListener implements View.OnClickListener {
    public final int mode;
    public final AnimatorSet animatorSet;

    public AnimatorStartClickListener(AnimatorSet animatorSet, int i) {
        this.mode = i;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.animatorSet.start();
                break;
            default:
                this.animatorSet.start();
                break;
        }
    }
}
