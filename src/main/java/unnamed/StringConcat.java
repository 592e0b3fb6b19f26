package unnamed;

/** R8-outlined string building: a StringBuilder started with text and two ints in between. */
public final class StringConcat {

    private StringConcat() {
    }

    /** first + a + second + b + third, left open so the caller can append more. */
    public static StringBuilder builder(int a, int b, String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(a);
        sb.append(second);
        sb.append(b);
        sb.append(third);
        return sb;
    }
}
