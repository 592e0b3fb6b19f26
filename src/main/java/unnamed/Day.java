package unnamed;

/** Progression (kotlin.ranges.IntProgression, e.g. the season numbers 1..n) under another name. */
public final class Day extends Progression {
    public Day(int first, int last, int step) {
        super(first, last, step);
    }
}
