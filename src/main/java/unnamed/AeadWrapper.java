/*
 * Wraps one of three delegates behind dG0 and produces output bytes in zza according to the int
 * mode fixed at construction. The YP constructor sets mode 0, and zza then puts a copy of the
 * prefix bytes held by the YP's m entry in front of that entry's own dG0 output, joined by Hx0.f.
 * The byte-array constructor keeps its int as the mode and builds a uI0 for 2 or 3, otherwise a
 * qI0. For the uI0 modes, zza writes a fresh nonce first and lets uI0.k fill the rest of the same
 * buffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AeadWrapper implements dG0 {
    public final Object delegate;
    public final int mode;

    public AeadWrapper(YP keysetHandle) {
        this.mode = 0;
        this.delegate = keysetHandle;
        // Only a non-empty list a inside the TM0 triggers the lookup below; cL0.c is the fallback
        // when cL0.b.a holds nothing.
        if (!((TM0) keysetHandle.n).a.isEmpty()) {
            ZK0 monitoringClient = (ZK0) cL0.b.a.get();
            if (monitoringClient == null) {
                monitoringClient = cL0.c;
            }
            IT.c(keysetHandle);
            monitoringClient.getClass();
        }
    }

    public AeadWrapper(byte[] key, int aesGcmTransform) throws GeneralSecurityException {
        this.mode = aesGcmTransform;
        switch (aesGcmTransform) {
            case 2:
                this.delegate = new uI0(key, 0);
                return;
            case 3:
                this.delegate = new uI0(key, 1);
                return;
            default:
                // Any value other than 2 or 3 lands here and throws unless qn.i(2) returns true.
                if (!qn.i(2)) {
                    throw new GeneralSecurityException("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
                }
                this.delegate = new qI0(key, true);
                return;
        }
    }

    @Override
    public final byte[] zza(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        switch (this.mode) {
            case 0:
                YP keysetHandle = (YP) this.delegate;
                byte[] prefix = ((bH0) keysetHandle.m).b;
                byte[] bytesCopy = prefix == null ? null : Arrays.copyOf(prefix, prefix.length);
                byte[][] parts = new byte[2][];
                parts[0] = bytesCopy;
                bH0 primary = (bH0) keysetHandle.m;
                parts[1] = ((dG0) primary.a).zza(plaintext, aad);
                byte[] concat = Hx0.f(parts);
                primary.getClass();
                int length = plaintext.length;
                return concat;
            case 1:
                byte[] randomGcmIv = eR0.a(12);
                return ((qI0) this.delegate).a(randomGcmIv, plaintext, aad);
            case 2:
                // Capacity is 12 nonce bytes, then the plaintext, then 16 further bytes for uI0.k
                // to fill; for example, 100 plaintext bytes give a 128-byte array.
                ByteBuffer buffer = ByteBuffer.allocate(plaintext.length + 28);
                byte[] nonce = eR0.a(12);
                buffer.put(nonce);
                ((uI0) this.delegate).k(buffer, nonce, plaintext, aad);
                return buffer.array();
            default:
                // Same layout with a 24-byte nonce, 24 + plaintext + 16, so 100 plaintext bytes
                // give 140.
                ByteBuffer extendedBuffer = ByteBuffer.allocate(plaintext.length + 40);
                byte[] extendedNonce = eR0.a(24);
                extendedBuffer.put(extendedNonce);
                ((uI0) this.delegate).k(extendedBuffer, extendedNonce, plaintext, aad);
                return extendedBuffer.array();
        }
    }
}
