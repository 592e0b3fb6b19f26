package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** kotlin.collections SetsKt under its obfuscated name: c is setOf(element). */
public final class kJ0 {
    private kJ0() {
    }

    /** setOf(element): a read-only set of the one element. */
    public static <T> Set<T> c(T element) {
        return SetsKt.setOf(element);
    }
}
