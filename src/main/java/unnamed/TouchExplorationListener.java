package unnamed;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names the My List tabs (kind 23): My List, Favourites, Movies, Series. */
public final class TouchExplorationListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final int kind;

    public TouchExplorationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((Activity) target).getString(MyListPagerAdapter.TITLES[position]));
    }
}
