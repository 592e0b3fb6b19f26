package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu's callback (appcompat's menu builder callback): an item was picked, or the mode changed. */
public interface MenuCallback {
    boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
