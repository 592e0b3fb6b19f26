/*
 * Encrypts under a nonce that the caller supplies, with ChaCha20-Poly1305 or XChaCha20-Poly1305.
 * The constructor builds one Tink cipher chosen by kind, and k sends each call to whichever cipher
 * exists.
 */
package unnamed;

import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20Poly1305;
import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20Poly1305;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/** ChaCha20-Poly1305 (kind 0) or XChaCha20-Poly1305 (kind 1) with a given nonce, by Tink. */
public final class uI0 {
    private final InsecureNonceChaCha20Poly1305 chaCha;
    private final InsecureNonceXChaCha20Poly1305 xChaCha;

    public uI0(byte[] key, int kind) throws GeneralSecurityException {
        this.chaCha = kind == 0 ? new InsecureNonceChaCha20Poly1305(key) : null;
        // Any kind other than 0 selects XChaCha20-Poly1305, not only 1, so exactly one of the two
        // fields is non-null.
        this.xChaCha = kind == 0 ? null : new InsecureNonceXChaCha20Poly1305(key);
    }

    /** Writes the ciphertext and tag of plaintext into output. */
    public void k(ByteBuffer output, byte[] nonce, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // The null check takes the place of kind, which is not stored.
        if (this.chaCha != null) {
            this.chaCha.encrypt(output, nonce, plaintext, associatedData);
        } else {
            this.xChaCha.encrypt(output, nonce, plaintext, associatedData);
        }
    }
}
