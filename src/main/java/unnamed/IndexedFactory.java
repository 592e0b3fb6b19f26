package unnamed;

/** A shared factory instance of a numbered kind; none of its members is called. */
public final class IndexedFactory {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }
}
