package unnamed;

/** IntSpan (a kotlin.ranges.IntProgression, here first..last by step) under another name. */
public final class KotlinRange extends IntSpan {
    public KotlinRange(int first, int last, int step) {
        super(first, last, step);
    }
}
