package unnamed;

/**
 * protobuf's RawMessageInfo for a ou0 message: its default instance, the info string and the
 * objects that the string names (field names, enum verifiers, message classes).
 */
public final class Xu0 {
    public final ou0 defaultInstance;
    public final String info;
    public final Object[] objects;

    public Xu0(ou0 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
