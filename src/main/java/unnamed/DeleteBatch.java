package unnamed;

/** The event uploader (datatransport's): store holds the events, errorStore their drop counts. */
public final class DeleteBatch {
    public final Object store;
    public final Object errorStore;

    public DeleteBatch(Object store, Object errorStore) {
        this.store = store;
        this.errorStore = errorStore;
    }
}
