package unnamed;

/** Told the cause when a channel is closed. */
public interface CloseHandler {
    void onClosed(Throwable cause);
}
