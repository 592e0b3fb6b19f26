package unnamed;

/** protobuf's ByteString over one array (bytes); checkLength rejects a negative length. */
public abstract class ByteSequence {
    public final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    public static void checkLength(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("Length too small: " + length);
        }
    }

    public abstract byte byteAt(int index);

    public abstract byte internalByteAt(int index);

    public abstract int length();
}
