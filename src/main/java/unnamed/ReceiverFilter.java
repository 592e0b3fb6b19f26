/*
 * Holds two objects through PairBase and adds no behavior of its own.
 */
package unnamed;

public final class ReceiverFilter extends PairBase {
    public ReceiverFilter(Object obj, Object obj2) {
        super(obj, obj2);
    }
}
