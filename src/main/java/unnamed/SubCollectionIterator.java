/*
 * Wraps the iterator of a view's collection so each step first checks the view for concurrent
 * change and that its collection is still the one captured at construction. A remove also lowers
 * the owner's total count and lets the view drop an emptied collection.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Iterates a SubCollectionView's collection; a remove also lowers the multimap's total and drops
 * the key once its collection is empty.
 */
public final class SubCollectionIterator implements Iterator {
    private final SubCollectionView view;
    private final java.util.Collection original;
    private final Iterator delegate;

    public SubCollectionIterator(SubCollectionView view) {
        this.view = view;
        this.original = view.collection;
        this.delegate = view.collection.iterator();
    }

    private void validate() {
        this.view.checkForComodification();
        // A view whose collection was replaced since construction would leave this iterator on a
        // stale collection, so it is treated as concurrent change.
        if (this.view.collection != this.original) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        validate();
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        validate();
        return this.delegate.next();
    }

    @Override
    public void remove() {
        this.delegate.remove();
        this.view.owner.totalSize--;
        this.view.removeIfEmpty();
    }
}
