/*
 * Cancellable, cloneable asynchronous call exposing its request and execution state.
 */
package unnamed;

public interface MediaCall extends Cloneable {
    void cancel();

    MediaCall clone();

    void enqueue(ResponseCallback callback);

    HttpRequest request();

    boolean isExecuted();
}
