package unnamed;

import android.view.View;

/** Runs its action on a click: the show/hide toggles of the password fields (kind tells them apart). */
public final class ToggleListener implements View.OnClickListener {
    public final Action action;
    public final int kind;

    public ToggleListener(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
