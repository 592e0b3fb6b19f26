package unnamed;

/**
 * One view type's slot of ViewTypePool. ViewTypePool is a RecyclerView.RecycledViewPool, which
 * keeps the scrapped views itself; the slot holds nothing of its own.
 */
public final class ViewPool {
}
