package unnamed;

import android.view.View;

/**
 * Attach listeners told apart by kind. Kind 0 (TvFocusHelper.applyFocusHighlight): a view set up
 * before it had a parent, or moved to a new one (recycled list items), stops its ancestors from
 * clipping the enlarged focus outline once it is attached.
 */
public final class ViewAttachListener2 implements View.OnAttachStateChangeListener {
    public final int kind;

    public ViewAttachListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (this.kind == 0) {
            TvFocusHelper.disableClipOnAncestors(view);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
