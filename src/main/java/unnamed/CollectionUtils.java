package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt under another name: the list and iterable helpers the app
 * calls. Each member hands on to the Kotlin standard library. Note the argument order callers
 * use: the comparator comes before the list in the sorting helpers, and the index before the list
 * in getOrNull.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Kotlin last(): the last element; NoSuchElementException when the list is empty. */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** Kotlin lastOrNull(): the last element, or null when the list is empty. */
    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** Kotlin firstOrNull(): the first element, or null when there is none. */
    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    /** Kotlin getOrNull(): the element at index, or null when the index is out of bounds. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * Kotlin joinToString with the default-argument flags compiled code passes. In defaults, flag 1
     * means separator ", ", flag 2 no prefix, flag 4 no postfix and flag 32 no transform. Limit and
     * truncation (flags 8 and 16) always keep their defaults: no limit, "...".
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", transform);
    }

    /** The same joinToString under the other name some callers use. */
    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return joinToString(iterable, separator, prefix, postfix, transform, defaults);
    }

    /** Kotlin plus(): a new ArrayList with the collection's elements followed by the others. */
    public static <T> ArrayList<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        ArrayList<T> result = new ArrayList<>(collection);
        CollectionsKt.addAll(result, elements);
        return result;
    }

    /** Kotlin sortedWith(): a new list sorted by the comparator (stable); the source is unchanged. */
    public static <T> List<T> sortedWith(Comparator<? super T> comparator, Iterable<? extends T> iterable) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** sortedWith under another name: returns a sorted copy. */
    public static <T> List<T> sortWith(Comparator<? super T> comparator, Iterable<? extends T> iterable) {
        return sortedWith(comparator, iterable);
    }

    /**
     * sortedWith under another name, used with a comparator that orders language tags
     * (PlayerActionFunction calls the same pattern through sortedWith).
     */
    public static <T> List<T> concat(Comparator<? super T> comparator, Iterable<? extends T> iterable) {
        return sortedWith(comparator, iterable);
    }

    /** Kotlin distinct(): the elements in first-seen order with duplicates dropped. */
    public static <T> List<T> readOnly(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** Kotlin drop(): a list of all elements except the first n. */
    public static <T> List<T> drop(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** Kotlin chunked(): consecutive lists of size elements, the last one possibly shorter. */
    public static <T> List<List<T>> chunked(Iterable<? extends T> iterable, int size) {
        return CollectionsKt.chunked(iterable, size);
    }

    /** Kotlin toList(): a read-only copy of the elements. */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Kotlin toMutableList(): a new mutable list of the elements. */
    public static <T> List<T> toMutableList(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    /** Kotlin toSet(): a read-only set copy that keeps iteration order. */
    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** toSet under another name: a copy of the set, unaffected by later changes to the source. */
    public static <T> Set<T> copySet(Iterable<? extends T> iterable) {
        return toSet(iterable);
    }
}
