package unnamed;

/** A Play-services API client: sends a request, or subscribes a listener under a handle. */
public interface Bands {
    void request(Request request, ResultForwarder forwarder);

    void subscribe(Handle handle, Listener listener);
}
