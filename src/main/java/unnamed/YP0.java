package unnamed;

/**
 * protobuf's RawMessageInfo for a VO0 message: its default instance, the info string and the
 * objects that the string names (field names, enum verifiers, message classes).
 */
public final class YP0 {
    public final VO0 defaultInstance;
    public final String info;
    public final Object[] objects;

    public YP0(VO0 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
