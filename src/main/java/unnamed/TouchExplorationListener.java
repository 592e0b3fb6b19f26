package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Drawing order of a Home row's cards on TV: the focused card is drawn last, so its focus scale
 * and outline lie over its neighbours. The row's list is the target (kind 28), or the row holder
 * whose list it is (kind 27). Kind 23 names the My List tabs: My List, Favourites, Movies, Series.
 */
public final class TouchExplorationListener implements RecyclerView.ChildDrawingOrderCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final int kind;

    public TouchExplorationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        RecyclerView list = this.kind == 27 ? ((RowViewHolder) this.target).recycler : (RecyclerView) this.target;
        View focused = list.getFocusedChild();
        int focusedIndex = focused == null ? -1 : list.indexOfChild(focused);
        if (focusedIndex < 0) {
            return i;
        }
        // The focused child moves to the end; the ones after it move up one.
        if (i == childCount - 1) {
            return focusedIndex;
        }
        return i < focusedIndex ? i : i + 1;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((Activity) target).getString(MyListPagerAdapter.TITLES[position]));
    }
}
