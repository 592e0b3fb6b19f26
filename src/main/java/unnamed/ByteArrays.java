/*
 * A static wrapper that joins byte arrays end to end by delegating to Tink's Bytes.concat.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Tink's byte-array helpers (subtle.Bytes). */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] concat(byte[][] parts) throws GeneralSecurityException {
        return com.google.crypto.tink.subtle.Bytes.concat(parts);
    }
}
