/*
 * Message class with two int fields and a default instance registered with VO0.e when the class
 * loads.
 */
package unnamed;

public final class IntPairMessage extends VO0 {
    private static final IntPairMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;

    static {
        IntPairMessage intPairMessage = new IntPairMessage();
        DEFAULT_INSTANCE = intPairMessage;
        VO0.e(IntPairMessage.class, intPairMessage);
    }

    @Override
    public final Object h(int i, VO0 generatedMessage) {
        // Dispatches on i - 1: argument 1 gives byte 1, 3 a YP0 schema whose array includes AO0.K,
        // 4 a new instance, 5 a pD0 builder, 6 the default instance, and any other value null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", AO0.K};
                IntPairMessage intPairMessage = DEFAULT_INSTANCE;
                return new YP0(intPairMessage, "", objArr);
            case 3:
                return new IntPairMessage();
            case 4:
                return new pD0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
