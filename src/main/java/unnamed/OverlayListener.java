package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** D-pad on the sources panel's tabs (TV): down moves into the list of sources. */
public final class OverlayListener implements View.OnKeyListener {
    public final RecyclerView list;

    public OverlayListener(RecyclerView list) {
        this.list = list;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN
                || list.getVisibility() != View.VISIBLE || list.getChildCount() == 0) {
            return false;
        }
        return list.getChildAt(0).requestFocus();
    }
}
