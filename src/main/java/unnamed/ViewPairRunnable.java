package unnamed;

import android.view.View;

/**
 * Posted tasks on two views told apart by kind. Kind 14 (ThemeStyler.postToDialogDecor): the
 * decor refresh of ActivityViewRunnable for a dialog's decor, a new focus being searched from the
 * given content view.
 */
public final class ViewPairRunnable implements Runnable {
    public final int kind;
    public final View first;
    public final View second;

    public ViewPairRunnable(int kind, View first, View second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (this.kind == 14) {
            ActivityViewRunnable.refocusOffScrollContainers(this.first, this.first.findFocus(), this.second);
        }
    }
}
