package unnamed;

/** Tink's Random (shaded copy): a gives secure random bytes. */
public final class eR0 {
    private eR0() {
    }

    public static byte[] a(int size) {
        return RandomBytes.next(size);
    }
}
