package unnamed;

import android.view.View;

/** ViewVisibilityAction under the name the My List screen uses. */
public final class ViewHideAction extends ViewVisibilityAction {
    public ViewHideAction(View view, int kind) {
        super(view, kind);
    }
}
