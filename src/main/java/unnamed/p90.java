package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** kotlin.sequences SequencesKt under its obfuscated name. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class p90 {
    private p90() {
    }

    /** map: the lazy sequence of transform(x) for each x. */
    public static cl0 k(Sequence sequence, wz transform) {
        return new cl0(sequence, transform);
    }

    /** mapNotNull: the lazy sequence of the non-null transform(x) for each x. */
    public static Sequence l(Sequence sequence, Function1 transform) {
        return SequencesKt.mapNotNull(sequence, transform);
    }

    /** toList: the elements in order, as a read-only list. */
    public static List n(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
