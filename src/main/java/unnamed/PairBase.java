/*
 * Holds two values that are fixed at construction. Equality is identity, because equals is not
 * overridden.
 */
package unnamed;

/** Two values held together. */
public class PairBase {
    public final Object first;
    public final Object second;

    public PairBase(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
