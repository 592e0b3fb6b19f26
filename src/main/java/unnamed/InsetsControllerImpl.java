package unnamed;

import android.view.View;
import android.view.WindowInsetsController;

/** The window insets controller from API 30 on: the view's, or a given one (androidx core's). */
public final class InsetsControllerImpl {
    public final int behavior;
    public View view;
    public WindowInsetsController controller;

    public InsetsControllerImpl(View view, int behavior) {
        this.view = view;
        this.behavior = behavior;
    }
}
