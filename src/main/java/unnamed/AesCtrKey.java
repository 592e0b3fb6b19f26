package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrKey implements CipherKeyParams {

   public static final EngineProvider CIPHER_POOL;
   public final SecretKeySpec secretKey;
   public final int ivSize;
   public final int blockSize;

   public AesCtrKey(byte[] key, int ivSize) throws GeneralSecurityException {
      if (!DebugStrings.isCompatible(2)) {
         throw new GeneralSecurityException("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
      } else {
         KeyValidator.validateAesKeySize(key.length);
         this.secretKey = new SecretKeySpec(key, "AES");
         this.key = this.secretKey;
         this.blockSize = ((Cipher)CIPHER_POOL.get()).getBlockSize();
         if (ivSize < 12 || ivSize > this.blockSize) {
            throw new GeneralSecurityException("invalid IV size");
         } else {
            this.ivSize = ivSize;
         }
      }
   }

   static {
      CIPHER_POOL = new EngineProvider(6);
   }

   /** The names that AeadEncryptor reads: the cipher pool and the key. */
   public static final EngineProvider CIPHER = CIPHER_POOL;
   public final SecretKeySpec key;
}
