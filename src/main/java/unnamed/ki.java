package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections CollectionsKt (MutableCollections) under its obfuscated name: w is addAll,
 * with the elements first and the collection they go into second.
 */
public final class ki {
    private ki() {
    }

    /** addAll: adds every element to collection; true when it changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean w(Iterable elements, Collection collection) {
        return CollectionsKt.addAll(collection, elements);
    }
}
