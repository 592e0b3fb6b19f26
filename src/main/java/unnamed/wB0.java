package unnamed;

/**
 * protobuf's RawMessageInfo for a Fz0 message: its default instance, the info string and the
 * objects that the string names (field names, enum verifiers, message classes).
 */
public final class wB0 {
    public final Fz0 defaultInstance;
    public final String info;
    public final Object[] objects;

    public wB0(Fz0 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
