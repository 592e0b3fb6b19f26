package unnamed;

/**
 * protobuf's RawMessageInfo for a ProtoMessage message: its default instance, the info string and the
 * objects that the string names (field names, enum verifiers, message classes).
 */
public final class RawSchemaInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawSchemaInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
