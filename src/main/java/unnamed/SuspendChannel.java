/*
 * Sending side of a channel: suspending and immediate sends, closing and close notification.
 */
package unnamed;

public interface SuspendChannel {
    boolean close(Throwable cause);

    Object send(SendElement element, SendCallback callback);

    Object trySend(Object e);

    boolean isClosedForSend();

    void invokeOnClose(CloseHandler handler);
}
