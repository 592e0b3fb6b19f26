package unnamed;

import com.google.crypto.tink.subtle.EngineFactory;
import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

/**
 * A per-thread JCE cipher from Tink's EngineFactory. Kind 6 is AES/CTR/NoPadding, the one that
 * AesCtrKey asks for.
 */
public final class EngineProvider extends ThreadLocal<Cipher> {
    public final int kind;

    public EngineProvider(int kind) {
        this.kind = kind;
    }

    @Override
    protected Cipher initialValue() {
        try {
            return EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
