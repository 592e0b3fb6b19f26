package unnamed;

/** protobuf's ByteString (another shaded copy): f() its size, d(i) the byte at i. */
public abstract class cu0 {
    public abstract int f();

    public abstract byte d(int index);
}
