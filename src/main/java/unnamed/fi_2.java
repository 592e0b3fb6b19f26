package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections CollectionsKt (JVM part) under its obfuscated name: i is listOf(element), n throwIndexOverflow. */
public final class fi_2 {
    private fi_2() {
    }

    /** listOf(element): a read-only list of the one element. */
    public static <T> List<T> i(T element) {
        return CollectionsKt.listOf(element);
    }

    /** throwIndexOverflow(): an index ran past Int.MAX_VALUE. */
    public static void n() {
        CollectionsKt.throwIndexOverflow();
    }

    /** listOf(elements...): a read-only list of the elements. */
    public static <T> List<T> j(T[] elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }
}
