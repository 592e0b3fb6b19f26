package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;

/**
 * kotlin.ranges.IntProgression under the name Java callers use: a real Kotlin IntProgression from
 * first to last by step, last being the last element actually reached (as Kotlin computes it).
 * first and last can be read as fields; its iterator is an IntSpanIterator. RangeUtils makes them;
 * KotlinRange and Progression are the same under other names.
 */
public class IntSpan extends IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntSpan(int first, int last, int step) {
        super(first, last, step);
        this.first = getFirst();
        this.last = getLast();
        this.step = getStep();
    }

    @Override
    public IntIterator iterator() {
        return new IntSpanIterator(this.first, this.last, this.step);
    }
}
