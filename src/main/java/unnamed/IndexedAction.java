package unnamed;

/** A shared action instance of a numbered kind; none of its members is called. */
public final class IndexedAction {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }
}
