package unnamed;

/** The MAC half of AeadEncryptor: Tink's own Mac. */
public interface MacWrapper extends com.google.crypto.tink.Mac {
}
