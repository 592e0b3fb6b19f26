package unnamed;

/** A list-adapter converter of a generated message; kind tells which field it converts. */
public final class zI0 implements bP0 {
    public final int kind;

    public zI0(int kind) {
        this.kind = kind;
    }
}
