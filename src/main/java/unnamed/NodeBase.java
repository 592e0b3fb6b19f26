package unnamed;

/** An MP4 box (atom): its four-character type, as an int. */
public abstract class NodeBase {
    public final int type;
    public final int flags;

    public NodeBase(int type, int flags) {
        this.type = type;
        this.flags = flags;
    }

    /** The type's four characters, e.g. "moov". */
    public static String typeName(int type) {
        return "" + (char) ((type >> 24) & 255) + (char) ((type >> 16) & 255) + (char) ((type >> 8) & 255) + (char) (type & 255);
    }
}
