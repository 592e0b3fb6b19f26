package unnamed;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.google.android.material.appbar.MaterialToolbar;

import org.valvanix.playerz.ui.HistoryActivity;
import org.valvanix.playerz.ui.MyListActivity;

/**
 * The "yes" of the delete confirmation on History (screen 1) and My List (any other): removes the
 * selected titles and leaves selection. toolbar and deleteItem are the screen's menu.
 */
public final class RemoveClickListener implements DialogInterface.OnClickListener {
    public final Object activity;
    public final MaterialToolbar toolbar;
    public final MenuItem deleteItem;
    public final int screen;

    public RemoveClickListener(Object activity, MaterialToolbar toolbar, MenuItem deleteItem, int screen) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.deleteItem = deleteItem;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (screen == 1) {
            ((HistoryActivity) activity).deleteSelected();
        } else {
            ((MyListActivity) activity).deleteSelected();
        }
    }
}
