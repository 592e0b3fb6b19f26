package unnamed;

/**
 * media3's audio renderer event dispatcher under its short name (DeferredUiTask 0 runs its posted
 * skip-silence change): m is the listener it notifies, a dw.
 */
public final class ms0 {
    public final Object m;

    public ms0(Object listener) {
        this.m = listener;
    }
}
