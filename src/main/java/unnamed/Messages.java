package unnamed;

/** R8-outlined message building: prefix followed by a decimal value (see StringFormat.format). */
public final class Messages {
    private Messages() {
    }

    public static String withValue(int value, String prefix) {
        return StringFormat.format(value, prefix);
    }
}
