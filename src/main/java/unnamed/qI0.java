package unnamed;

import com.google.crypto.tink.aead.internal.InsecureNonceAesGcmJce;
import java.security.GeneralSecurityException;

/** AES-GCM with a given IV, by Tink; prependIv puts the IV before the ciphertext. */
public final class qI0 {
    private final InsecureNonceAesGcmJce cipher;

    public qI0(byte[] key, boolean prependIv) throws GeneralSecurityException {
        this.cipher = new InsecureNonceAesGcmJce(key, prependIv);
    }

    /** Encrypts plaintext under iv, authenticating the associated data. */
    public byte[] a(byte[] iv, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return this.cipher.encrypt(iv, plaintext, associatedData);
    }
}
