package unnamed;

/** A Play-services API call: options are the call's options. */
public final class CallContext {
    public final Object options;

    public CallContext(Object options) {
        this.options = options;
    }
}
