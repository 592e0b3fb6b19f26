package unnamed;

/**
 * R8-outlined message building with two ints: first + a + separator + b (see StringConcat.builder),
 * e.g. "Index > length: 5, 3".
 */
public final class PairFormat {
    private PairFormat() {
    }

    public static String format(int a, int b, String first, String separator) {
        return StringConcat.builder(a, b, first, separator, "").toString();
    }
}
