package unnamed;

import java.util.Objects;

/** The null check that the shaded copies call before using a value. */
public final class nO {
    private nO() {
    }

    public static void v(Object value) {
        Objects.requireNonNull(value);
    }
}
