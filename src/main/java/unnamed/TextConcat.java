package unnamed;

/** The three-part concatenation of StringFormat.concat under the name ClickHandler calls. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String join(String a, String b, String c) {
        return StringFormat.concat(a, b, c);
    }
}
