package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * kotlin.sequences TransformingSequence under its obfuscated name: the lazy map of sequence a by
 * transformer b. Callers read a and b directly; iterating gives b(x) for each x of a.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class cl0 implements Sequence {
    public final Sequence a;
    public final wz b;

    public cl0(Sequence sequence, wz transformer) {
        this.a = sequence;
        this.b = transformer;
    }

    @Override
    public Iterator iterator() {
        return new MappedIterator(this.a.iterator(), this.b);
    }

    private static final class MappedIterator implements Iterator, KMappedMarker {
        private final Iterator source;
        private final wz transformer;

        MappedIterator(Iterator source, wz transformer) {
            this.source = source;
            this.transformer = transformer;
        }

        @Override
        public boolean hasNext() {
            return this.source.hasNext();
        }

        @Override
        public Object next() {
            return this.transformer.invoke(this.source.next());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
