/*
 * Wraps an Android View by passing it straight to ViewWrapper.
 */
package unnamed;

import android.view.View;

public final class ViewHelper extends ViewWrapper {
    public ViewHelper(View view) {
        super(view);
    }
}
