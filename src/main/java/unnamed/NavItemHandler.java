package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import org.valvanix.playerz.ui.BrowseActivity;

/**
 * Home's drawer: a picked item opens its screen (MultiAdapter's drawer branch); true keeps Home
 * checked.
 */
public final class NavItemHandler implements NavigationView.OnNavigationItemSelectedListener {
    public final BrowseActivity activity;

    public NavItemHandler(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return new MultiAdapter(this, 0).onNavigationItemSelected(null, item);
    }
}
