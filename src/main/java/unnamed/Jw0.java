package unnamed;

/** A proto field tag (another copy of TagValue). */
public final class Jw0 {
    public final int tag;

    public Jw0(int tag) {
        this.tag = tag;
    }
}
