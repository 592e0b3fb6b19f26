package unnamed;

/** An enum verifier that a message info names (protobuf Internal.EnumVerifier), as K. */
public final class PA {
    public static final PA K = new PA();
}
