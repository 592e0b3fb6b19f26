/*
 * Holds a message's int type and details, which only the static r and s set. One default instance
 * is registered through ou0.f once, when the class loads. l returns objects by request number.
 */
package unnamed;

/**
 * The generated message that ProtoMessageBuilder builds: its type (r sets it) and details (s sets
 * them).
 */
public final class qQ0 extends ou0 {
    private static final qQ0 DEFAULT_INSTANCE = new qQ0();
    private int type_;
    private oQ0 details_;

    static {
        ou0.f(qQ0.class, DEFAULT_INSTANCE);
    }

    public static void r(qQ0 message, int type) {
        message.type_ = type;
    }

    public static void s(qQ0 message, oQ0 details) {
        // The getClass call throws NullPointerException on null details before the field changes,
        // so s never stores null.
        details.getClass();
        message.details_ = details;
    }

    @Override
    public final Object l(int method) {
        // The switch works on method minus one: method 4 lands in case 3 and returns a new
        // instance, and numbers not listed return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new qQ0();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
