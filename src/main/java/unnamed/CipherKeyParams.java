package unnamed;

/** Tink's IndCpaCipher as AeadEncryptor holds it: AesCtrKey is the one kind, read by its fields. */
public interface CipherKeyParams {
}
