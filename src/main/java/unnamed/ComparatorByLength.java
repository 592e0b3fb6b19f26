package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The sort keys of compareBy selectors, told apart by kind. Kind 20 (HlsProxyServer's variant
 * sort): the highest variant first, by height and then by bandwidth.
 */
public final class ComparatorByLength implements Function1<Object, Comparable<?>> {
    public final int kind;

    public ComparatorByLength(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(Object item) {
        VariantEntry variant = (VariantEntry) item;
        return -((long) variant.height << 32 | variant.bandwidth);
    }
}
