package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a TransformingSequence: each source element is transformed, iteratorSelector gives the
 * iterator of the result, and its items are returned in turn.
 */
public final class FlatteningIterator implements Iterator {
    private final TransformingSequence sequence;
    private final Iterator source;
    private Iterator items;

    public FlatteningIterator(TransformingSequence sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (this.items == null || !this.items.hasNext()) {
            if (!this.source.hasNext()) {
                return false;
            }
            Object transformed = this.sequence.transformer.invoke(this.source.next());
            this.items = (Iterator) this.sequence.iteratorSelector.invoke(transformed);
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.items.next();
    }
}
