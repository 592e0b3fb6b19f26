package unnamed;

/** kotlinx.coroutines' CancelHandler: told the cause when a cancellable continuation is cancelled. */
public interface CancelHandler2 {
    void onCancel(Throwable cause);
}
