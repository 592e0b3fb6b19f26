package unnamed;

/**
 * protobuf's RawMessageInfo for a LiteMessage message: its default instance, the info string and the
 * objects that the string names (field names, enum verifiers, message classes).
 */
public final class SchemaInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public SchemaInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
