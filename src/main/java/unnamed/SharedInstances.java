/*
 * Holds two static shared instances that are created once when the class loads.
 */
package unnamed;

public abstract class SharedInstances {
    public static final IndexedHandler SHARED_FIRST = new IndexedHandler(2);
    public static final IndexedAction SHARED_SECOND = new IndexedAction(2);
}
