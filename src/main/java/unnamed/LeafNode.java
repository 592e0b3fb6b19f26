package unnamed;

/** An MP4 box that holds data rather than other boxes. */
public final class LeafNode extends NodeBase {
    public LeafNode(int type) {
        super(type, 0);
    }

    @Override
    public String toString() {
        return NodeBase.typeName(this.type);
    }
}
