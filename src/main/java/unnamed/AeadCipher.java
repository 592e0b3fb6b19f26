package unnamed;

import java.security.GeneralSecurityException;

/** The encrypting half of Tink's Aead, as AeadEncryptor (EncryptThenAuthenticate) gives it. */
public interface AeadCipher {
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
