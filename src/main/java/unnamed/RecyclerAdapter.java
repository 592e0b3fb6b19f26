package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter with ViewHolderBase holders. Subclasses implement getItemCount,
 * onCreateViewHolder and onBindViewHolder as for any adapter.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<ViewHolderBase> {

    /**
     * The adapter's data observers: registerObserver(observer) is registerAdapterDataObserver.
     */
    public final DataObservable observable = new DataObservable();

    /**
     * setHasStableIds(true): getItemId gives each item an id that stays with it. Must be called
     * before the adapter is attached to a RecyclerView.
     */
    public final void enableStableIds() {
        setHasStableIds(true);
    }

    /**
     * The same as enableStableIds.
     */
    public final void initialize() {
        enableStableIds();
    }

    /**
     * notifyDataSetChanged: every item is rebound.
     */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public final class DataObservable {

        public void registerObserver(RecyclerView.AdapterDataObserver observer) {
            registerAdapterDataObserver(observer);
        }
    }
}
