package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

/** Small view helpers: watch progress bars and press animations. */
public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    /**
     * Shows the saved watch progress of title id ("wprog_<id>" in "valvanix_prefs", a fraction)
     * in bar; the bar is hidden when none is saved.
     */
    public static void setProgressValue(ProgressBar bar, int id) {
        if (bar == null) {
            return;
        }
        Context context = bar.getContext().getApplicationContext();
        float progress = context.getSharedPreferences("valvanix_prefs", 0).getFloat("wprog_" + id, 0f);
        bar.setProgress((int) (progress * 100));
        bar.setVisibility(progress > 0f ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the progress bar and the strip behind it heightDp high, insetDp above the bottom of the
     * poster; the strip shows only while the bar does.
     */
    public static void applyPulse(View strip, ProgressBar bar, float heightDp, float insetDp) {
        if (strip == null || bar == null) {
            return;
        }
        float density = bar.getResources().getDisplayMetrics().density;
        for (View view : new View[]{strip, bar}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (heightDp * density);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) (insetDp * density);
            }
            view.setLayoutParams(params);
        }
        strip.setVisibility(bar.getVisibility());
    }

    /** Installs the long-press handler of a poster. */
    public static void setLongClickHandler(View view, View.OnLongClickListener handler) {
        view.setOnLongClickListener(handler);
    }

    /**
     * A long press on view runs action: a touch held for the long-press time (TaskRunnable 1, which
     * also takes the pressed look away), or a held OK key on TV. A touch let go sooner is a click;
     * one the list takes over for a scroll is neither.
     */
    public static void setFocusAction(View view, Action action) {
        DeliveryFlag longPressFired = new DeliveryFlag();
        Runnable[] pending = new Runnable[1];
        view.setOnTouchListener((v, event) -> {
            int touch = event.getActionMasked();
            if (touch == MotionEvent.ACTION_DOWN) {
                longPressFired.k = false;
                v.setPressed(true);
                pending[0] = new TaskRunnable(longPressFired, action, v, 1);
                v.postDelayed(pending[0], ViewConfiguration.getLongPressTimeout());
            } else if (touch == MotionEvent.ACTION_UP || touch == MotionEvent.ACTION_CANCEL) {
                v.removeCallbacks(pending[0]);
                if (!longPressFired.k) {
                    v.setPressed(false);
                    if (touch == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                }
            }
            return true;
        });
        view.setOnLongClickListener(v -> {
            action.invoke();
            return true;
        });
    }

    /**
     * Press feedback for a clickable view: it shrinks to 95% while pressed and grows back when
     * released. The touch still reaches the view's click handling.
     */
    public static void attachPressAnimation(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
            }
            return false;
        });
    }

    /** Grows view a little while it has focus (Home's row titles and "see all"), over 150 ms. */
    public static void applyFocusAnimation(View view) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            float scale = hasFocus ? 1.06f : 1.0f;
            v.animate().scaleX(scale).scaleY(scale).setDuration(IntentUtils.scaledDuration(150L)).start();
        });
    }

    /** setProgressValue under the name the saved-list grid (MediaListAdapter) uses. */
    public static void bindProgress(ProgressBar bar, int id) {
        setProgressValue(bar, id);
    }

    /** applyPulse under the name the saved-list grid (MediaListAdapter) uses. */
    public static void placeProgress(View strip, ProgressBar bar, float heightDp, float insetDp) {
        applyPulse(strip, bar, heightDp, insetDp);
    }
}
