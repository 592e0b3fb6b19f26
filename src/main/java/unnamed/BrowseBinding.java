/*
 * Inflates activity_browse and looks up each named child once, so the Home screen reaches its
 * views through final fields instead of repeated findViewById calls. inflate is the only way in:
 * it casts the inflated root to DrawerLayout and hands it to the private constructor, which fills
 * every field from that root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import org.valvanix.playerz.R;

/**
 * View binding of Home's layout (activity_browse). root is the DrawerLayout, the same view as
 * drawerLayout; drawerPanel is the drawer's NavigationView.
 */
public final class BrowseBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final FrameLayout rootLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rowsRecycler;
    public final MaterialToolbar toolbar;
    public final LinearLayout searchBar;
    public final FrameLayout searchInput;
    public final EditText searchEditText;
    public final ImageButton actionButton;
    public final ProgressBar loadingView;
    public final View anchorView;
    public final LinearLayout bottomNav;
    public final LinearLayout navRail;
    public final NavigationView drawerPanel;

    private BrowseBinding(DrawerLayout root) {
        this.root = root;
        this.drawerLayout = root;
        // Each lookup searches the whole inflated tree from the root; a field is null if the
        // layout holds no view with that id.
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        this.rowsRecycler = root.findViewById(R.id.rowsRecycler);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.searchBar = root.findViewById(R.id.searchBar);
        this.searchInput = root.findViewById(R.id.searchInput);
        this.searchEditText = root.findViewById(R.id.searchEditText);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.anchorView = root.findViewById(R.id.anchorView);
        this.bottomNav = root.findViewById(R.id.bottomNav);
        this.navRail = root.findViewById(R.id.navRail);
        this.drawerPanel = root.findViewById(R.id.drawerPanel);
    }

    /**
     * With a null parent and attachToRoot false, the tree comes back detached, so the caller must
     * attach root itself. The cast throws ClassCastException if the layout's root element is not a
     * DrawerLayout.
     */
    public static BrowseBinding inflate(LayoutInflater inflater) {
        return new BrowseBinding((DrawerLayout) inflater.inflate(R.layout.activity_browse, null, false));
    }
}
