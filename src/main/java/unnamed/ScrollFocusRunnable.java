package unnamed;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted tasks told apart by kind, each with a target and an int.
 * Kind 5 (TvFocusHelper.moveFocusHorizontally, after scrolling the row): focus the item at the
 * position, retrying each frame until it is laid out. Kind 6 (ActionLambda, on the UI thread):
 * show the value on the progress bar. Kind 2 (the force-update screen) is not written here yet.
 */
public final class ScrollFocusRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ScrollFocusRunnable(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                TvFocusHelper.retryFocusAtPosition(this.value, 0, (RecyclerView) this.target);
                return;
            case 6:
                ((ProgressBar) this.target).setProgress(this.value);
                return;
            default:
                return;
        }
    }
}
