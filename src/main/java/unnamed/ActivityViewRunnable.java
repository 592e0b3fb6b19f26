package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ThemeStyler's deferred TV decor refresh for an activity: TaskRunnable 6, which does the work.
 * The scroll containers under the decor stop taking focus themselves, and when nothing is focused
 * or focus sits on one of them, the first shown focusable with a size under root (or the decor)
 * takes it. Nothing is touched once the activity is finishing or destroyed.
 */
public final class ActivityViewRunnable implements Runnable {
    public final Activity activity;
    public final View decor;
    public final View root;
    public final int kind;

    public ActivityViewRunnable(Activity activity, View decor, View root, int kind) {
        this.activity = activity;
        this.decor = decor;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new TaskRunnable(this.activity, this.decor, this.root, this.kind).run();
    }

    /**
     * The refresh itself, shared with the dialog versions (ViewRunnable, ViewPairRunnable), which
     * pass the focus found under the dialog's decor.
     */
    public static void refocusOffScrollContainers(View decor, View currentFocus, View root) {
        ArrayList scrollViews = new ArrayList();
        ThemeStyler.collectScrollViews(decor, scrollViews);
        Iterator iterator = scrollViews.iterator();
        while (iterator.hasNext()) {
            ViewGroup container = (ViewGroup) iterator.next();
            container.setFocusable(false);
            container.setFocusableInTouchMode(false);
            container.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        if (currentFocus != null && !scrollViews.contains(currentFocus)) {
            return;
        }
        View start = root != null ? root : decor;
        ArrayList focusables = new ArrayList();
        start.addFocusables(focusables, View.FOCUS_DOWN, 0);
        for (Object obj : focusables) {
            View candidate = (View) obj;
            if (candidate.isShown() && candidate.getWidth() > 0 && candidate.getHeight() > 0) {
                candidate.requestFocus();
                return;
            }
        }
    }
}
