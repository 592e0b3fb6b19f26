package unnamed;

/** kotlin.ranges.CharProgression with step 1: the first and last char of the range. */
abstract class CharRangeBase {
    public final char start;
    public final char end;

    public CharRangeBase(char start, char end) {
        this.start = start;
        this.end = end;
    }
}
