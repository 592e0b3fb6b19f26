package unnamed;

/** A proto field tag, as a field descriptor's @Protobuf property carries it. */
public final class TagValue {
    public final int tag;

    public TagValue(int tag) {
        this.tag = tag;
    }
}
