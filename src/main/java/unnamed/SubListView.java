/*
 * Fixed window of size elements over backingList starting at offset, sharing the backing array.
 * Indices are checked by QM0 against this window's size before being shifted into backing
 * positions.
 */
package unnamed;

public final class SubListView extends lC0 {
    public final lC0 backingList;
    public final transient int offset;
    public final transient int size;

    public SubListView(lC0 original, int offset, int size) {
        super(1);
        this.backingList = original;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int e() {
        // End position in the shared array. Example: backing start 0, offset 2 and size 3 give 5.
        return backingList.f() + this.offset + this.size;
    }

    @Override
    public final Object[] h() {
        return backingList.h();
    }

    @Override
    public final int f() {
        return backingList.f() + this.offset;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        QM0.c(index, size);
        return backingList.get(index + offset);
    }

    @Override
    public final lC0 subList(int fromIndex, int toIndex) {
        QM0.e(fromIndex, toIndex, size);
        int offset = this.offset;
        // Builds the slice directly on the backing list with shifted bounds. Example: offset 2
        // with subList(1, 3) asks the backing list for (3, 5).
        return backingList.subList(fromIndex + offset, toIndex + offset);
    }
}
