package unnamed;

/**
 * kotlin.ranges.IntProgressionIterator (sG) under the names Java callers read: hasMore and
 * hasNextValue are the hasNext flag, nextValue() is nextInt(). ProgressionIterator is the same.
 */
public class IntSpanIterator extends sG {
    public boolean hasMore;
    public boolean hasNextValue;

    public IntSpanIterator(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    protected void hasNextChanged(boolean hasNext) {
        this.hasMore = hasNext;
        this.hasNextValue = hasNext;
    }

    public int nextValue() {
        return nextInt();
    }
}
