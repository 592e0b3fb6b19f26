/*
 * Creates a transition for a request and time; release does nothing by default.
 */
package unnamed;

public interface TransitionFactory {
    default void release() {}

    SunTimes createTransition(TransitionRequest request, long currentTimeMillis);
}
