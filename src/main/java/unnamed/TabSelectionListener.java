/*
 * Adapts TabLayout's callbacks: each default method wraps the Tab in a new ItemHolder and forwards
 * it to the matching ItemHolder overload, so implementers write only those three methods.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/** A TabLayout listener that gets each tab as an {@link ItemHolder}. */
public interface TabSelectionListener extends TabLayout.OnTabSelectedListener {
    void onTabSelected(ItemHolder tab);

    void onTabUnselected(ItemHolder tab);

    void onTabReselected(ItemHolder tab);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        // Each callback builds its own holder, so holders from separate events are distinct
        // objects.
        onTabSelected(new ItemHolder(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        onTabUnselected(new ItemHolder(tab));
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
        onTabReselected(new ItemHolder(tab));
    }
}
