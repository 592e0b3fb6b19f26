/*
 * Declares a single cancel method for implementers to supply.
 */
package unnamed;

public interface Cancellable {
    void cancel();
}
