/*
 * Every change callback calls populateTabsFromPagerAdapter the same way, whatever positions or
 * counts it reports, so the tabs are rebuilt in full instead of patched by range. The kind field
 * is kept alongside the mediator.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Rebuilds a TabLayoutMediator's tabs whenever its pager adapter's pages change. */
public final class MediatorObserver extends RecyclerView.AdapterDataObserver {
    public final TabLayoutMediator mediator;
    public final int kind;

    public MediatorObserver(TabLayoutMediator mediator, int kind) {
        this.mediator = mediator;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        // A full rebuild keeps tab count and titles in step with the adapter after any change.
        mediator.populateTabsFromPagerAdapter();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabsFromPagerAdapter();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabsFromPagerAdapter();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabsFromPagerAdapter();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabsFromPagerAdapter();
    }
}
