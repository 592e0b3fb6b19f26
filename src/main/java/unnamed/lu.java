package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * Kotlin's EmptySet (what emptySet() returns) under its obfuscated name: a read-only set with no
 * elements; k is the one instance. It equals every empty set, like Kotlin's.
 */
@SuppressWarnings("rawtypes")
public final class lu extends AbstractSet implements Serializable {
    public static final lu k = new lu();

    private lu() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    private Object readResolve() {
        return k;
    }
}
