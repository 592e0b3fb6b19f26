package unnamed;

/**
 * The header of one H.264 slice, as PayloadParser keeps it: a whether it is complete, b whether
 * its slice type is known, e the slice type.
 */
public final class jB {
    public boolean a;
    public boolean b;
    public int e;
}
