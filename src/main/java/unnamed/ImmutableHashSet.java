/*
 * Immutable set held in two arrays built elsewhere. elements keeps the members in iteration order
 * for copying, iterators and list views. hashTable is an open-addressing table with null gaps,
 * probed with tableMask. Hash code and size are precomputed and taken as given; the constructor
 * neither checks nor copies them.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableCollection {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty instance; its zero-length table makes contains return false without hashing.
     */
    public static final ImmutableHashSet EMPTY_SET = new ImmutableHashSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    public final transient Object[] elements;
    public final transient Object[] hashTable;
    public final transient int hashCodeValue;
    public final transient int size;
    public final transient int tableMask;

    public ImmutableHashSet(Object[] objArr, int i, Object[] objArr2, int i2, int i3) {
        this.elements = objArr;
        this.hashCodeValue = i;
        this.hashTable = objArr2;
        this.tableMask = i2;
        this.size = i3;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj != null) {
            Object[] objArr = this.hashTable;
            if (objArr.length != 0) {
                // Linear probing through the hash table
                int smear = Hashing.smear(obj.hashCode());
                while (true) {
                    // For the mask to stay in range it must be table length minus one, e.g. mask 7
                    // on 8 slots maps smear 13 to slot 5, and a collision moves to slot 6.
                    int i = smear & this.tableMask;
                    Object obj2 = objArr[i];
                    // A null slot ends the probe, so the table needs at least one null for a
                    // lookup of an absent element to stop.
                    if (obj2 == null) {
                        return false;
                    }
                    if (obj2.equals(obj)) {
                        return true;
                    }
                    smear = i + 1;
                }
            }
        }
        return false;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // Copies the first size elements to the start of the target; the caller must provide room
        // for them.
        Object[] objArr2 = this.elements;
        int length = this.size;
        System.arraycopy(objArr2, 0, objArr, 0, length);
        return length;
    }

    @Override
    public final int internalLength() {
        return this.size;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Iterator iterator() {
        // Iteration goes through the list view over elements, so it follows the order of that
        // array.
        return asList().listIterator(0);
    }

    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableList asImmutableList() {
        Object[] objArr = this.elements;
        return ImmutableList.fromArray(this.size, objArr);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
