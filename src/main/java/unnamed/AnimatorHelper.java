package unnamed;

import android.view.ViewPropertyAnimator;

/** ViewPropertyAnimator.setDuration as a static call; returns the same animator for chaining. */
public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    public static ViewPropertyAnimator setDuration(ViewPropertyAnimator animator, long durationMs) {
        return animator.setDuration(durationMs);
    }

    public static ViewPropertyAnimator withDuration(ViewPropertyAnimator animator, long durationMs) {
        return setDuration(animator, durationMs);
    }
}
