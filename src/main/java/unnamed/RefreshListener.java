package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** SwipeRefreshLayout.OnRefreshListener under another name: onRefresh on a pull to refresh. */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
