package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Turns the pager to the page of the tab the user picks. */
public final class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 pager;

    public ViewPagerTabListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
