/*
 * Recolours a tab's custom view as selection moves. Selecting a tab applies primaryColor and
 * unselecting one applies secondaryColor, both through one shared helper; reselection changes
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/** Colours a tab's own text view: the selected tab in the primary colour, the others in the secondary. */
public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final int primaryColor;
    public final int secondaryColor;

    public TabColorListener(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    private static void color(TabLayout.Tab tab, int color) {
        View view = tab.getCustomView();
        // A tab without a custom view, or whose custom view is not a TextView, is left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        color(tab, primaryColor);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        color(tab, secondaryColor);
    }

    /**
     * A reselected tab stays selected, so its colour already matches.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
