package unnamed;

import android.view.View;

/** The end of a "more below" marker's fade-out: the marker is hidden (kind 3 Settings, 2 My List). */
public class ViewVisibilityAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewVisibilityAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
