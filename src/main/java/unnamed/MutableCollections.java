package unnamed;

import java.util.Collection;

/** kotlin.collections' addAll under the name callers use (elements first, as ki.w). */
public final class MutableCollections {
    private MutableCollections() {
    }

    @SuppressWarnings("rawtypes")
    public static boolean addAll(Iterable elements, Collection collection) {
        return ki.w(elements, collection);
    }
}
