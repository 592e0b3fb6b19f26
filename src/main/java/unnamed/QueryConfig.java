package unnamed;

/** The event store's settings (datatransport's store config): pageSize events per load. */
public final class QueryConfig {
    public final int pageSize;

    public QueryConfig(int pageSize) {
        this.pageSize = pageSize;
    }
}
