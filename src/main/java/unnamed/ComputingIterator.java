/*
 * Base for lazy iterators: subclasses supply computeNext, and hasNext calls it when no value is
 * cached, keeping the result in nextValue until next returns it. The state field records whether a
 * value is cached, consumed, finished or being computed.
 */
package unnamed;

import java.util.NoSuchElementException;

public abstract class ComputingIterator extends UnmodifiableIterator {
    public Object nextValue;
    public int state = 2;

    public abstract Object computeNext();

    public ComputingIterator() {
        super(0);
    }

    @Override
    public final boolean hasNext() {
        int i = this.state;
        // State 4 means computeNext() is currently running
        if (i == 4) {
            throw new IllegalStateException();
        }
        int ordinalOf = EnumHelper.ordinalOf(i);
        if (ordinalOf == 0) {
            return true;
        }
        if (ordinalOf == 2) {
            return false;
        }
        this.state = 4;
        this.nextValue = computeNext();
        // computeNext ends iteration by setting state to 3 before returning.
        if (this.state == 3) {
            return false;
        }
        this.state = 1;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 2;
            Object obj = this.nextValue;
            // Cleared so the iterator keeps no reference to a value it has already returned.
            this.nextValue = null;
            return obj;
        }
        throw new NoSuchElementException();
    }
}
