package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.ArraysKt / CollectionsKt under another name: list builders over arrays and
 * the index helpers compiled Kotlin loops call.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Kotlin asList(): a fixed-size list view backed by the array. */
    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }

    /** Kotlin listOf(element): an immutable list holding just that element. */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * The elements in a new ArrayList. Callers cast the result to ArrayList, so this is Kotlin's
     * arrayListOf rather than the fixed-size listOf.
     */
    public static <T> ArrayList<T> listOf(T[] elements) {
        return arrayListOf(elements);
    }

    /** Kotlin arrayListOf(): a new ArrayList with the given elements. */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** Kotlin lastIndex: size - 1, so -1 for an empty list. */
    public static int lastIndex(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** Kotlin throwIndexOverflow(): throws ArithmeticException("Index overflow has happened."). */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
