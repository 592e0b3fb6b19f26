package unnamed;

import java.security.GeneralSecurityException;

/** Tink's Bytes (shaded copy): f concatenates. */
public final class Hx0 {
    private Hx0() {
    }

    public static byte[] f(byte[][] parts) throws GeneralSecurityException {
        return ByteArrays.concat(parts);
    }
}
