package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Merged sort keys and comparators, told apart by kind. Kind 20 (HlsProxyServer's variant sort,
 * a compareBy selector): the highest variant first, by height and then by bandwidth. Kind 29 (a
 * comparator): provider subtitles (SubtitleEntry), best rated first.
 */
public final class ComparatorByLength implements Function1<Object, Comparable<?>>, Comparator<Object> {
    public final int kind;

    public ComparatorByLength(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(Object item) {
        VariantEntry variant = (VariantEntry) item;
        return -((long) variant.height << 32 | variant.bandwidth);
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 29) {
            return Double.compare(((SubtitleEntry) b).getRating(), ((SubtitleEntry) a).getRating());
        }
        return 0;
    }
}
