package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx RecyclerView.OnScrollListener under its obfuscated name: b(dx, dy, view) is onScrolled,
 * called after each scroll of view.
 */
public abstract class a40 extends RecyclerView.OnScrollListener {
    public void b(int dx, int dy, RecyclerView view) {
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        b(dx, dy, view);
    }
}
