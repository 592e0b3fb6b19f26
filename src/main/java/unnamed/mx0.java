/*
 * Abstract base for immutable random-access lists. Indexed search, hashing, equality, iteration
 * and sub-lists are all built on size and get. The index-based add, addAll, remove and set each
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class mx0 extends ReadOnlyCollection implements List, RandomAccess {
    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    public static final ImmutableListIterator EMPTY_LIST_ITERATOR =
            new ImmutableListIterator(ImmutableListImpl.EMPTY, 0);

    /** Views the first {@code size} elements of the array as an immutable list without copying. */
    public static ImmutableListImpl createFromArray(int size, Object[] elements) {
        // A zero size gives the shared EMPTY list whatever the array holds.
        if (size == 0) {
            return ImmutableListImpl.EMPTY;
        }
        return new ImmutableListImpl(elements, size);
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        int n = size();
        for (int i = 0; i < n; i++) {
            // List hash formula: for [a, b] the result is 31 * (31 + a.hashCode()) + b.hashCode().
            hashCode = 31 * hashCode + get(i).hashCode();
        }
        return hashCode;
    }

    @Override
    public int copyInto(Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            // Fills dst from index 0 and returns the count. dst must hold at least size() slots,
            // or ArrayIndexOutOfBoundsException is thrown.
            dst[i] = get(i);
        }
        return size;
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int indexOf(Object object) {
        // Null is never searched for and always gives -1.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int start) {
        // start may equal size(), which gives an iterator positioned at the end; an empty list
        // always gets the shared EMPTY_LIST_ITERATOR.
        IndexChecks.checkPositionIndex(start, size());
        return isEmpty() ? EMPTY_LIST_ITERATOR : new ImmutableListIterator(this, start);
    }

    @Override
    public mx0 subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // Only the full range has a length equal to size(), so it returns this. For size 5,
        // subList(1, 4) yields an ImmutableSubList starting at 1 with length 3, and subList(2, 2)
        // yields EMPTY.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ImmutableListImpl.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    @Override
    public final boolean contains(Object element) {
        // contains reuses indexOf, so contains(null) is always false.
        return indexOf(element) >= 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof List) {
            List<?> that = (List<?>) object;
            int size = size();
            // Sizes are compared first, so lists of different lengths never reach the element
            // comparison.
            if (size != that.size()) {
                return false;
            }

            if (that instanceof RandomAccess) {
                // We avoid iterator-based loops when the underlying list supports random access.
                for (int i = 0; i < size; i++) {
                    if (!Objects.equals(get(i), that.get(i))) {
                        return false;
                    }
                }
                return true;
            } else {
                // Lists without random access are walked with an iterator; running out early or
                // having elements left over both mean the lists are unequal.
                Iterator otherIterator = that.iterator();
                for (Object element : this) {
                    if (!otherIterator.hasNext() || !Objects.equals(element, otherIterator.next())) {
                        return false;
                    }
                }

                if (otherIterator.hasNext()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final mx0 asImmutableList() {
        // The list is already immutable, so no copy is made.
        return this;
    }
}
