package unnamed;

/** Glide's size checks: a dimension is valid when positive or Integer.MIN_VALUE (original size). */
public final class ValidationUtil {
    private ValidationUtil() {
    }

    public static boolean isValidDimensions(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}
