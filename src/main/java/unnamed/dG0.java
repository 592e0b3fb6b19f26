package unnamed;

import java.security.GeneralSecurityException;

/** Tink's Aead in the shaded Play-services copy: zza encrypts a plaintext with associated data. */
public interface dG0 {
    byte[] zza(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
