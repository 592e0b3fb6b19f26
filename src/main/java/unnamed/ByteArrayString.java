/*
 * A byte sequence over an entire byte array, whose length ByteSequence.checkLength checks once at
 * construction.
 */
package unnamed;

public final class ByteArrayString extends ByteSequence {
    public final int size;

    public ByteArrayString(byte[] bytes) {
        super(bytes);
        ByteSequence.checkLength(bytes.length);
        this.size = bytes.length;
    }

    @Override
    public final byte byteAt(int i) {
        int length = this.size;
        // One sign test covers both bounds: with size 4, i = 4 makes 4 - 5 negative, and i = -1
        // makes the OR negative.
        if (((length - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringFormat.withPrefix(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(PairFormat.format(i, length, "Index > length: ", ", "));
        }
        return this.bytes[i];
    }

    @Override
    public final byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int length() {
        return this.size;
    }
}
