package unnamed;

import android.view.View;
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

    /** Grows view a little while it has focus (Home's row titles and "see all"), over 150 ms. */
    public static void applyFocusAnimation(View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            float scale = hasFocus ? 1.06f : 1.0f;
            setDuration(v.animate().scaleX(scale).scaleY(scale), IntentUtils.scaledDuration(150L)).start();
        });
    }
}
