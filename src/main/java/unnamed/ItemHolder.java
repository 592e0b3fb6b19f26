package unnamed;

import com.google.android.material.tabs.TabLayout;

/** A tab as the app's tab listeners see it: its position in the strip. */
public final class ItemHolder {
    public final TabLayout.Tab tab;
    public final int position;

    public ItemHolder(TabLayout.Tab tab) {
        this.tab = tab;
        this.position = tab.getPosition();
    }
}
