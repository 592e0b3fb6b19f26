package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * TvFocusHelper.applyFocusLayer's focus listener: shows the outline as foreground while focused
 * and then hands the change on to the listener the view had before, if any.
 */
public final class FocusDrawableListener implements View.OnFocusChangeListener {
    public final Drawable outline;
    public final View.OnFocusChangeListener previous;

    public FocusDrawableListener(Drawable outline, View.OnFocusChangeListener previous) {
        this.outline = outline;
        this.previous = previous;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setForeground(hasFocus ? this.outline : null);
        if (this.previous != null) {
            this.previous.onFocusChange(view, hasFocus);
        }
    }
}
