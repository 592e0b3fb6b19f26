package unnamed;

/** protobuf's LiteralByteString (Tink copy): the bytes held in one array. */
public final class ByteDataLiteral extends ByteData {
    public final byte[] bytes;

    public ByteDataLiteral(byte[] bytes) {
        this.bytes = bytes;
    }
}
