package unnamed;

/** R8-outlined concatenation, hash and cast-check helpers. */
public final class StringFormat {
    private StringFormat() {
    }

    /** prefix followed by the decimal value. */
    public static String format(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return format(value, prefix);
    }

    public static String prefixed(int value, String prefix) {
        return format(value, prefix);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** One step of a data-class hashCode: (acc + value.hashCode()) * multiplier. */
    public static int combineHash(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /**
     * What R8 leaves of a cast to a class that is never instantiated: only null passes the cast,
     * anything else throws ClassCastException.
     */
    public static void check(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void checkValue(Object value) {
        check(value);
    }
}
