package unnamed;

/** Tink's secure random bytes (subtle.Random). */
public final class RandomBytes {
    private RandomBytes() {
    }

    public static byte[] next(int size) {
        return com.google.crypto.tink.subtle.Random.randBytes(size);
    }
}
