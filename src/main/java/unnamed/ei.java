package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections.CollectionsKt under its obfuscated name. Members hand on to CollectionUtils
 * (same argument order: comparator before the list in sortedWith, index before the list in
 * getOrNull) or to the Kotlin standard library.
 */
public final class ei {
    private ei() {
    }

    /** distinct: the elements in first-seen order, each once. */
    public static <T> List<T> E(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** firstOrNull: the first element, or null when the list is empty. */
    public static <T> T K(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull: the element at index, or null when the index is out of bounds. */
    public static <T> T L(int index, List<? extends T> list) {
        return CollectionUtils.getOrNull(index, list);
    }

    /** joinToString$default; see CollectionUtils.joinToString for the default flags. */
    @SuppressWarnings("rawtypes")
    public static String O(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionUtils.joinToString(iterable, separator, prefix, postfix, transform, defaults);
    }

    /** plus: a new list with the collection's elements followed by the others. */
    public static <T> List<T> T(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionUtils.plus(collection, elements);
    }

    /** sortedWith: a sorted copy (stable); the source is unchanged. */
    public static <T> List<T> Z(Comparator<? super T> comparator, Iterable<? extends T> iterable) {
        return CollectionUtils.sortedWith(comparator, iterable);
    }

    /** toMutableSet: a new LinkedHashSet of the elements, in order. */
    public static <T> Set<T> h0(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }
}
