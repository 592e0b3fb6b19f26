package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's SetsKt under another name. */
public final class SetUtils {
    private SetUtils() {
    }

    /** setOf: a read-only set of the elements, in their order. */
    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
