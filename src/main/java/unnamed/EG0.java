package unnamed;

/** Enum verifiers that the message infos name (protobuf Internal.EnumVerifier), r and s. */
public final class EG0 {
    public static final EG0 r = new EG0();
    public static final EG0 s = new EG0();
}
