package unnamed;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

/**
 * kotlin.ranges.IntProgressionIterator under its obfuscated name: walks first..last by step. m is
 * the hasNext flag and a() is nextInt. IntSpanIterator is the same iterator under the names other
 * callers read (it mirrors m into its own fields through hasNextChanged).
 */
public class sG extends IntIterator {
    private final int step;
    private final int finalElement;
    public boolean m;
    private int next;

    public sG(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        setHasNext(step > 0 ? first <= last : first >= last);
        this.next = this.m ? first : last;
    }

    private void setHasNext(boolean hasNext) {
        this.m = hasNext;
        hasNextChanged(hasNext);
    }

    /** Called whenever the hasNext flag is set; subclasses keep their own copies of it. */
    protected void hasNextChanged(boolean hasNext) {
    }

    @Override
    public boolean hasNext() {
        return this.m;
    }

    /** nextInt: the current value; NoSuchElementException past the end. */
    public int a() {
        int value = this.next;
        if (value == this.finalElement) {
            if (!this.m) {
                throw new NoSuchElementException();
            }
            setHasNext(false);
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public int nextInt() {
        return a();
    }
}
