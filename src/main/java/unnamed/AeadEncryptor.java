/*
 * Encrypts with AES in counter mode and then authenticates, returning a random IV, the ciphertext
 * and a MAC tag joined in that order. The key must be an AesCtrKey, whose IV and block sizes shape
 * the output. The wrapped MacWrapper computes the tag over the associated data and the IV-prefixed
 * ciphertext.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class AeadEncryptor implements AeadCipher {
   public final CipherKeyParams encrypter;
   public final MacWrapper mac;

   public AeadEncryptor(CipherKeyParams aesCtrKey, MacWrapper aesCmac) {
      this.encrypter = aesCtrKey;
      this.mac = aesCmac;
   }

   @Override
   public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
      AesCtrKey key = (AesCtrKey) this.encrypter;
      int length = plaintext.length;
      int ivSize = key.ivSize;
      // Keeps ivSize plus length within int range, so the output array size cannot overflow; with
      // a 16-byte IV, at most Integer.MAX_VALUE - 16 plaintext bytes are allowed.
      int maxLength = Integer.MAX_VALUE - ivSize;
      if (length > maxLength) {
         throw new GeneralSecurityException(StringHelper.concatInt(maxLength, "plaintext length can not exceed "));
      }
      byte[] ciphertext = new byte[ivSize + length];
      byte[] iv = RandomBytes.next(ivSize);
      System.arraycopy(iv, 0, ciphertext, 0, ivSize);
      Cipher cipher = (Cipher) AesCtrKey.CIPHER.get();
      // The counter block is one block long. The IV fills its front and the remaining bytes stay
      // zero.
      byte[] counter = new byte[key.blockSize];
      System.arraycopy(iv, 0, counter, 0, ivSize);
      IvParameterSpec spec = new IvParameterSpec(counter);
      // Mode 1 is Cipher.ENCRYPT_MODE, and the ciphertext is written right after the IV in the
      // same array.
      cipher.init(1, key.key, spec);
      if (cipher.doFinal(plaintext, 0, length, ciphertext, key.ivSize) != length) {
         throw new GeneralSecurityException("stored output's length does not match input's length");
      }
      byte[][] parts = new byte[2][];
      // MAC input: associated data, ciphertext and the associated data's length in bits as 8 bytes
      byte[][] macInput = {associatedData, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(8L * associatedData.length).array(), 8)};
      // The MAC input takes the whole array, so the IV is authenticated along with the ciphertext.
      parts[0] = ciphertext;
      byte[] macData = ByteArrays.concat(macInput);
      parts[1] = this.mac.computeMac(macData);
      // With a 16-byte IV, a 10-byte plaintext and a 16-byte tag, the result is 42 bytes.
      return ByteArrays.concat(parts);
   }
}
