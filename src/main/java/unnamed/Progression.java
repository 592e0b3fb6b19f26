package unnamed;

import kotlin.collections.IntIterator;

/** IntSpan (kotlin.ranges.IntProgression) under another name; its iterator is a ProgressionIterator. */
public class Progression extends IntSpan {
    public Progression(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public IntIterator iterator() {
        return new ProgressionIterator(this.first, this.last, this.step);
    }
}
