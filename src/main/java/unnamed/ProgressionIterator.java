package unnamed;

/** IntSpanIterator (kotlin.ranges.IntProgressionIterator) under another name. */
public class ProgressionIterator extends IntSpanIterator {
    public ProgressionIterator(int first, int last, int step) {
        super(first, last, step);
    }
}
