package unnamed;

/** One entry of a Tink PrimitiveSet (shaded copy): a the primitive, b its output prefix. */
public final class bH0 {
    public final Object a;
    public final byte[] b;

    public bH0(Object primitive, byte[] outputPrefix) {
        this.a = primitive;
        this.b = outputPrefix;
    }
}
