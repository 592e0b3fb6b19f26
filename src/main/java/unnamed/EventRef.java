package unnamed;

/** A stored event (datatransport's persisted event): its row id, time and metadata. */
public final class EventRef {
    public final long id;
    public final long time;
    public final EventMetadata metadata;

    public EventRef(long id, long time, EventMetadata metadata) {
        this.id = id;
        this.time = time;
        this.metadata = metadata;
    }
}
