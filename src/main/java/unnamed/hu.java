package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Kotlin's EmptyList (what emptyList() returns) under its obfuscated name: a read-only list with
 * no elements; k is the one instance. It equals every empty list, like Kotlin's.
 */
@SuppressWarnings("rawtypes")
public final class hu extends AbstractList implements RandomAccess, Serializable {
    public static final hu k = new hu();

    private hu() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    private Object readResolve() {
        return k;
    }
}
