package unnamed;

import android.view.View;

/** The window insets controller before API 30, working on view (androidx core's). */
public final class LegacyInsetsController {
    public final View view;
    public final int behavior;

    public LegacyInsetsController(View view, int behavior) {
        this.view = view;
        this.behavior = behavior;
    }
}
