/*
 * Keeps one ViewPool per view type in a SparseArray, creating each pool lazily in getPool.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class ViewTypePool extends RecyclerView.RecycledViewPool {
    public final SparseArray<ViewPool> slots = new SparseArray<>();
    public int count = 0;
    /**
     * Membership goes by reference identity rather than equals, since the backing map is an
     * IdentityHashMap.
     */
    public final Set identitySet = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Repeated calls with the same view type return the same pool instance.
     */
    public ViewPool getPool(int viewType) {
        ViewPool pool = slots.get(viewType);
        if (pool == null) {
            pool = new ViewPool();
            slots.put(viewType, pool);
        }
        return pool;
    }
}
