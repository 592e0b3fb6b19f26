package unnamed;

/** A shared handler instance of a numbered kind; none of its members is called. */
public final class IndexedHandler {
    public final int kind;

    public IndexedHandler(int kind) {
        this.kind = kind;
    }
}
