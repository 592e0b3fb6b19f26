package unnamed;

import android.view.View;

/**
 * Posted view tasks told apart by kind. Kind 3 (ThemeStyler.refreshDecorView, a dialog's decor on
 * TV): the decor refresh of ActivityViewRunnable, with the focus found under the decor.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 3) {
            ActivityViewRunnable.refocusOffScrollContainers(this.view, this.view.findFocus(), null);
        }
    }
}
