package unnamed;

import com.google.common.base.Preconditions;

/**
 * Guava's ImmutableList under the other obfuscated name SubListView extends: h is the backing
 * array, f and e the start and end of the elements in it. kind tells the merged uses apart.
 */
abstract class lC0 extends ImmutableList {
    public final int kind;

    public lC0(int kind) {
        this.kind = kind;
    }

    public abstract int e();

    public abstract int f();

    public abstract Object[] h();

    @Override
    public abstract lC0 subList(int fromIndex, int toIndex);
}

/** Guava's Preconditions: c checks an element index, e a range of position indexes. */
final class QM0 {
    private QM0() {
    }

    public static int c(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void e(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
