package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder, the holder type of RecyclerAdapter.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    /**
     * The holder's position in its adapter (getBindingAdapterPosition), or RecyclerView.NO_POSITION
     * (-1) when it has none, e.g. after the item was removed.
     */
    public final int adapterPosition() {
        return getBindingAdapterPosition();
    }
}
