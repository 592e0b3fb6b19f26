/*
 * Null-safe equality: two nulls are equal, otherwise a.equals(b) decides.
 */
package unnamed;

import java.util.Objects;

/** Play services' Objects.equal. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
