package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * TvFocusHelper's delayed focus tries. Kind 0 (moveFocusVertically, after scrolling the rows):
 * focus the target row at its saved column. Kind 1 (retryFocusAtPosition): the next try at the
 * item position, counting the attempt up.
 */
public final class DelayedFocusRunnable implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;
    // Kind 0: the target row. Kind 1: the attempt that posted this.
    public final int first;
    // Kind 0: the row focus left. Kind 1: the item position.
    public final int second;

    public DelayedFocusRunnable(int attempt, int position, RecyclerView recyclerView) {
        this.kind = 1;
        this.first = attempt;
        this.second = position;
        this.recyclerView = recyclerView;
    }

    public DelayedFocusRunnable(RecyclerView rows, int targetRow, int previousRow, int kind) {
        this.kind = kind;
        this.first = targetRow;
        this.second = previousRow;
        this.recyclerView = rows;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            TvFocusHelper.focusRowWithSavedIndex(this.first, this.second, this.recyclerView);
            return;
        }
        TvFocusHelper.retryFocusAtPosition(this.second, this.first + 1, this.recyclerView);
    }
}
