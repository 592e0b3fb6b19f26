/*
 * Forwards each range change unchanged to the adapter's matching notify call. Positions and counts
 * must therefore already be adapter positions when the call is made.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Hands range changes on to a RecyclerView adapter as item notifications. */
public final class AdapterPairCallback implements PairCallback {
    private final RecyclerView.Adapter adapter;

    public AdapterPairCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRangeInserted(int position, int count) {
        this.adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRangeChanged(int position, int count) {
        this.adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void onRangeRemoved(int position, int count) {
        this.adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onRangeMoved(int fromPosition, int toPosition) {
        // A move carries one item from fromPosition to toPosition, so it maps to notifyItemMoved
        // rather than to a range call.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
