package unnamed;

/**
 * protobuf's GeneratedMessageLite.Builder for ou0 messages: l is the message being built, m is set
 * once it was handed out, so that the next change first copies it (g).
 */
public abstract class nu0 {
    public final ou0 k;
    public ou0 l;
    public boolean m;

    public nu0(ou0 defaultInstance) {
        this.k = defaultInstance;
        this.l = (ou0) defaultInstance.l(4);
    }

    /** Copy on write: a new instance with the fields of the current one. */
    public final void g() {
        ou0 copy = (ou0) this.k.l(4);
        SchemaRegistry.copyFields(this.l, copy);
        this.l = copy;
    }
}
