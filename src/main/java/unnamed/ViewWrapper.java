package unnamed;

import android.view.View;

/** Holds the view that a helper works on. */
public class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
