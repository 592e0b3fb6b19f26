package unnamed;

/** An enum verifier that a message info names (protobuf Internal.EnumVerifier), as K. */
public final class AO0 {
    public static final AO0 K = new AO0();
}
