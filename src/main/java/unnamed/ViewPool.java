package unnamed;

/** The recycled views of one view type (RecyclerView's ScrapData); no members are called. */
public final class ViewPool {
}
