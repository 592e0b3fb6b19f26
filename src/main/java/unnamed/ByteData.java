package unnamed;

/** protobuf's ByteString (Tink copy); EMPTY holds no bytes. */
public class ByteData {
    public static final ByteData EMPTY = new ByteDataLiteral(new byte[0]);
}
