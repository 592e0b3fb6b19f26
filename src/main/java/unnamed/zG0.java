package unnamed;

/** An enum verifier that a message info names (protobuf Internal.EnumVerifier), as r. */
public final class zG0 {
    public static final zG0 r = new zG0();
}
