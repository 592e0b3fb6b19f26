package unnamed;

import android.view.View;

import org.valvanix.playerz.ui.MyListActivity;

/** On TV, gives the My List pager 16 dp side margins (at the screen's density) for the focus frames. */
public final class DensityRunnable implements Runnable {
    public final MyListActivity activity;
    public final float density;

    public DensityRunnable(MyListActivity activity, float density) {
        this.activity = activity;
        this.density = density;
    }

    @Override
    public void run() {
        View pager = activity.viewPager;
        int side = (int) (16 * density);
        pager.setPadding(side, pager.getPaddingTop(), side, pager.getPaddingBottom());
    }
}
