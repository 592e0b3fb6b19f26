package unnamed;

/** protobuf's GeneratedMessageLite.Builder for Fz0 messages; b() gives the message built so far. */
public class Cz0 {
    public final Fz0 defaultInstance;
    public Fz0 instance;

    public Cz0(Fz0 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (Fz0) defaultInstance.d(4);
    }

    public final Fz0 b() {
        return this.instance;
    }
}
