/*
 * A static pass-through to Tink's Validators.validateAesKeySize; a size it does not accept throws
 * InvalidAlgorithmParameterException.
 */
package unnamed;

import com.google.crypto.tink.subtle.Validators;
import java.security.InvalidAlgorithmParameterException;

/** Tink's key-size checks (subtle.Validators). */
public final class KeyValidator {
    private KeyValidator() {
    }

    public static void validateAesKeySize(int sizeInBytes) throws InvalidAlgorithmParameterException {
        Validators.validateAesKeySize(sizeInBytes);
    }
}
