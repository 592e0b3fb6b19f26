/*
 * Listener implementation with no state; its constructor does nothing.
 */
package unnamed;

public final class DefaultCallback implements Listener {
    public DefaultCallback() {
    }
}
