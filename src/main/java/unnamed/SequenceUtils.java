/*
 * Static wrappers that pass straight through to kotlin.sequences functions; map and filter stay
 * lazy, and only toList or firstOrNull run the sequence.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** kotlin.sequences.SequencesKt functions under the name Java callers use. */
public final class SequenceUtils {
    private SequenceUtils() {
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }

    public static <T, R> Sequence<R> map(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static <T> Sequence<T> filter(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        // The cast only narrows the wildcard type to fit filter's signature and checks no
        // elements.
        return SequencesKt.filter((Sequence<T>) sequence, predicate);
    }

    public static <T> T firstOrNull(Sequence<? extends T> sequence) {
        // An empty sequence gives null, which looks the same as a null first element.
        return SequencesKt.firstOrNull(sequence);
    }
}
