package unnamed;

import java.util.Arrays;

/**
 * protobuf's IntArrayList (Play-services shaded copy): l holds the ints, m how many are used;
 * e adds one. n is the shared empty, immutable list.
 */
public final class WO0 extends hO0 implements ZO0 {
    public static final WO0 n = new WO0(new int[0], 0, false);
    public int[] l;
    public int m;

    public WO0(int[] values, int size, boolean mutable) {
        super(mutable);
        this.l = values;
        this.m = size;
    }

    public final void e(int value) {
        if (!this.k) {
            throw new UnsupportedOperationException();
        }
        if (this.m == this.l.length) {
            this.l = Arrays.copyOf(this.l, this.m * 3 / 2 + 1);
        }
        this.l[this.m++] = value;
        this.modCount++;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.m) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.m);
        }
        return this.l[index];
    }

    @Override
    public int size() {
        return this.m;
    }
}
