/*
 * Lazy sequence that keeps a source sequence and two callbacks, and hands itself to a
 * FlatteningIterator, which reads them. Each iterator() call builds a fresh iterator.
 */
package unnamed;

import kotlin.sequences.Sequence;
import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    public final Sequence source;
    public final BooleanCallback transformer;
    public final BooleanCallback iteratorSelector;

    public TransformingSequence(Sequence sequence, BooleanCallback transformer, BooleanCallback iteratorSelector) {
        // Only the sequence and transformer are null-checked, so iteratorSelector may be null.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.source = sequence;
        this.transformer = transformer;
        this.iteratorSelector = iteratorSelector;
    }

    @Override
    public final Iterator iterator() {
        return new FlatteningIterator(this);
    }
}
