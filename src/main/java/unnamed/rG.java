package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;

/**
 * kotlin.ranges.IntRange under its obfuscated name: the ints first..last with step 1. It is a
 * real Kotlin IntProgression; its iterator is an sG, whose hasNext flag callers read as field m.
 * QH0.n makes one.
 */
public final class rG extends IntProgression {
    public rG(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public IntIterator iterator() {
        return new sG(getFirst(), getLast(), getStep());
    }
}
