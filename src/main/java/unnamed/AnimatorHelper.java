package unnamed;

import android.view.MotionEvent;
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

    /**
     * Press feedback for a clickable view: it shrinks to 95% while pressed and grows back when
     * released. The touch still reaches the view's click handling.
     */
    public static void attachPressAnimation(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                withDuration(v.animate().scaleX(0.95f).scaleY(0.95f), 100L).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                withDuration(v.animate().scaleX(1.0f).scaleY(1.0f), 100L).start();
            }
            return false;
        });
    }
}
