/*
 * Calls the callback's onScrollIdle once each time the RecyclerView comes to rest after it has
 * actually moved.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleListener extends ScrollListenerBase {
    public final ScrollCallback listener;
    public boolean scrolled;

    public ScrollIdleListener(ScrollCallback scrollCallback) {
        this.listener = scrollCallback;
        this.scrolled = false;
    }

    @Override
    public final void onScrolled(int dx, int dy, RecyclerView recyclerView) {
        if (dx != 0 || dy != 0) {
            this.scrolled = true;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is idle; the flag is cleared before the callback, so a stop with no movement, or
        // a repeated idle state, does not fire again.
        if (newState == 0 && this.scrolled) {
            this.scrolled = false;
            this.listener.onScrollIdle();
        }
    }
}
