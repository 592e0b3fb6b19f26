package unnamed;

/** media3's ListenerSet.Event: what is sent to each listener of a set. */
public interface ListenerEvent {
    void invoke(Object listener);
}
