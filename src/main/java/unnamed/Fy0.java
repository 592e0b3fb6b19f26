package unnamed;

/** protobuf's ByteString (shaded copy): f() its size, d(i) the byte at i. */
public abstract class Fy0 {
    public abstract int f();

    public abstract byte d(int index);
}
