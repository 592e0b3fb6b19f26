package unnamed;

import com.google.common.base.Preconditions;
import java.util.AbstractCollection;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Guava's ImmutableCollection: its iterators refuse remove, so every mutator throws. The internal*
 * members give the backing array of an array-based one.
 */
abstract class ReadOnlyCollection extends AbstractCollection {
    /** Copies the elements into dst from index 0 and returns how many there are. */
    public abstract int copyInto(Object[] dst);

    /** This collection as an immutable list, made on each call (Guava's createAsList). */
    public abstract mx0 asImmutableList();

    public Object[] internalArray() {
        return null;
    }

    public int internalOffset() {
        throw new UnsupportedOperationException();
    }

    public int internalLength() {
        throw new UnsupportedOperationException();
    }

    public mx0 asList() {
        return asImmutableList();
    }

    public UnmodifiableIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }
}

/** ReadOnlyCollection under the name the hash set copy extends. */
abstract class ImmutableCollection extends ReadOnlyCollection {
}

/** mx0 (Guava's ImmutableList) under the name the hash set copy uses. */
abstract class ImmutableList extends mx0 {
    /** Views the first size elements of the array as a list without copying. */
    public static ImmutableList fromArray(int size, Object[] elements) {
        return mx0.createFromArray(size, elements);
    }
}

/** Guava's RegularImmutableList: the first size elements of an array. */
final class ImmutableListImpl extends ImmutableList {
    public static final ImmutableListImpl EMPTY = new ImmutableListImpl(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int size;

    public ImmutableListImpl(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, this.size);
        return this.elements[index];
    }

    @Override
    public int size() {
        return this.size;
    }
}

/** Guava's ImmutableList.SubList: length elements of list from offset, without copying. */
final class ImmutableSubList extends ImmutableList {
    public final mx0 list;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(mx0 list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, this.length);
        return this.list.get(index + this.offset);
    }

    @Override
    public int size() {
        return this.length;
    }
}

/** Guava's ImmutableList.Itr: walks an immutable list by index; set and add throw. */
final class ImmutableListIterator extends UnmodifiableIterator implements ListIterator {
    private final mx0 list;
    private int position;

    public ImmutableListIterator(mx0 list, int position) {
        super(0);
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return this.position < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.list.get(this.position++);
    }

    @Override
    public boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return this.list.get(--this.position);
    }

    @Override
    public int nextIndex() {
        return this.position;
    }

    @Override
    public int previousIndex() {
        return this.position - 1;
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}

/** Guava's Preconditions index checks under the names mx0 calls. */
final class IndexChecks {
    private IndexChecks() {
    }

    public static int checkPositionIndex(int index, int size) {
        return Preconditions.checkPositionIndex(index, size);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
