package unnamed;

/** String building for messages: the prefix followed by the number. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }
}
