package unnamed;

/**
 * Guava's UnmodifiableIterator (remove throws) under the name and constructor the copies use; kind
 * tells the merged uses apart.
 */
abstract class UnmodifiableIterator extends com.google.common.collect.UnmodifiableIterator {
    public final int kind;

    public UnmodifiableIterator(int kind) {
        this.kind = kind;
    }
}
