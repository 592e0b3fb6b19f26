package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.valvanix.playerz.R;

/**
 * One Home row of HomeRowAdapter (layout item_row): title, optional "see all" action, and either a
 * horizontal list of cards (recycler) or a custom view placed in frame. All rows share one pool of
 * card views.
 */
public final class RowViewHolder extends ViewHolderBase {
    public final TextView titleView;
    /**
     * The "see all" action; null when the layout has none.
     */
    public final TextView actionView;
    public final RecyclerView recycler;
    public final FrameLayout frame;

    public RowViewHolder(View itemView, ViewTypePool pool) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.rowTitle);
        this.actionView = itemView.findViewById(R.id.rowAction);
        this.recycler = itemView.findViewById(R.id.rowRecycler);
        this.frame = itemView.findViewById(R.id.rowFrame);
        this.recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        this.recycler.setRecycledViewPool(pool);
    }
}
