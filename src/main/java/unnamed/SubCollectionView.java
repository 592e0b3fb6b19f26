/*
 * Live view of the collection stored under one key in the owner's map. Each mutation adjusts
 * owner.totalSize by the change in size. The collection is put into the map when it goes from
 * empty to non-empty, and its key is removed when it becomes empty. Nested views pass these map
 * updates up to the root view through parent. Most operations first call checkForComodification,
 * which detects a replaced parent collection or adopts one newly stored under the key.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;

public abstract class SubCollectionView extends AbstractCollection {
  public final Object key;
    public final SubCollectionView parent;
    public final Collection originalCollection;
    public final c0 owner;
    public Collection collection;


    public SubCollectionView(
            c0 map,
            Object key,
            Collection delegate,
            SubCollectionView parent) {
        super();
        this.owner = map;
        this.key = key;
        this.collection = delegate;
        this.parent = parent;
        // Snapshot of the parent's collection at creation; a later mismatch means the parent has
        // switched collections and this view is stale.
        this.originalCollection = (parent == null) ? null : parent.collection;
    }

    public final void removeIfEmpty() {
        if (parent != null) {
            parent.removeIfEmpty();
        } else if (collection.isEmpty()) {
            owner.map.remove(key);
        }
    }

    @Override
    public final Iterator iterator() {
        checkForComodification();
        return new SubCollectionIterator(this);
    }

    @Override
    public final int size() {
        checkForComodification();
        return collection.size();
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        checkForComodification();
        return collection.equals(object);
    }

    @Override
    public final int hashCode() {
        checkForComodification();
        return collection.hashCode();
    }

    @Override
    public final String toString() {
        checkForComodification();
        return collection.toString();
    }

    @Override
    public final boolean contains(Object o) {
        checkForComodification();
        return collection.contains(o);
    }

    @Override
    public final boolean containsAll(Collection other) {
        checkForComodification();
        return collection.containsAll(other);
    }

    @Override
    public final boolean add(Object t) {
        checkForComodification();
        // Must be read before adding, because afterwards the collection is never empty.
        boolean wasEmpty = collection.isEmpty();
        boolean changed = collection.add(t);
        if (changed) {
            owner.totalSize++;
            if (wasEmpty) {
                putIntoMap();
            }
        }
        return changed;
    }

    public final void putIntoMap() {
        if (parent != null) {
            parent.putIntoMap();
        } else {
            owner.map.put(key, collection);
        }
    }

    @Override
    public final boolean addAll(Collection other) {
        // Empty input returns false at once, before any comodification check.
        if (other.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls checkForComodification
        boolean changed = collection.addAll(other);
        if (changed) {
            int newSize = collection.size();
            // The delta form copes with elements being skipped. For example, 3 elements plus 2
            // given, one already present in a set-backed collection, gives newSize 4, so totalSize
            // grows by 1.
            owner.totalSize += newSize - oldSize;
            if (oldSize == 0) {
                putIntoMap();
            }
        }
        return changed;
    }

    @Override
    public final boolean remove(Object o) {
        checkForComodification();
        boolean changed = collection.remove(o);
        if (changed) {
            owner.totalSize--;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean removeAll(Collection other) {
        if (other.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls checkForComodification
        boolean changed = collection.removeAll(other);
        if (changed) {
            int newSize = collection.size();
            owner.totalSize += newSize - oldSize;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection other) {
        // Unlike removeAll, there is no empty shortcut: an empty argument removes everything, and
        // a null argument throws at once.
        Objects.requireNonNull(other);
        int oldSize = size(); // calls checkForComodification
        boolean changed = collection.retainAll(other);
        if (changed) {
            int newSize = collection.size();
            owner.totalSize += newSize - oldSize;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final void clear() {
        int oldSize = size(); // calls checkForComodification
        // Clearing an already empty view returns early and leaves the map untouched.
        if (oldSize == 0) {
            return;
        }
        collection.clear();
        owner.totalSize -= oldSize;
        removeIfEmpty();
    }

    public final void checkForComodification() {
        if (parent != null) {
            // Ancestors are checked first, so the root refreshes its collection before each lower
            // level compares its snapshot.
            parent.checkForComodification();
            if (parent.collection != originalCollection) {
                throw new ConcurrentModificationException();
            }
        } else if (collection.isEmpty()) {
            Collection newDelegate = (Collection) owner.map.get(key);
            if (newDelegate != null) {
                this.collection = newDelegate;
            }
        }
    }
}
