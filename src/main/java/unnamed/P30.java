package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under its obfuscated name and short member names: a() getItemCount,
 * b(position) getItemId, g onBindViewHolder, h onCreateViewHolder, i onViewRecycled, j()
 * setHasStableIds(true); the field a notifies changes (d(start, count) a changed range).
 */
public abstract class P30 extends RecyclerAdapter {
    public final Changes a = new Changes();

    public abstract int a();

    public long b(int position) {
        return RecyclerView.NO_ID;
    }

    public abstract void g(m40 holder, int position);

    public abstract m40 h(ViewGroup parent, int viewType);

    public void i(m40 holder) {
    }

    public final void j() {
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final long getItemId(int position) {
        return b(position);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        g((m40) holder, position);
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return h(parent, viewType);
    }

    @Override
    public final void onViewRecycled(ViewHolderBase holder) {
        i((m40) holder);
    }

    public final class Changes {
        public void d(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }
}
