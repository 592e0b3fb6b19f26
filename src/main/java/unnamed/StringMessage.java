/*
 * Message class with two int fields and a String field starting empty, whose default instance
 * VO0.e registers at class load.
 */
package unnamed;

public final class StringMessage extends VO0 {
    private static final StringMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;
    private String zzf = "";

    static {
        StringMessage stringMessage = new StringMessage();
        DEFAULT_INSTANCE = stringMessage;
        VO0.e(StringMessage.class, stringMessage);
    }

    @Override
    public final Object h(int i, VO0 generatedMessage) {
        // Argument 1 gives byte 1, 3 a YP0 schema over the default instance, 4 a new instance, 5
        // an AL0 builder (the type MessageProto2 also uses), 6 the default instance, and others
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                StringMessage stringMessage = DEFAULT_INSTANCE;
                return new YP0(stringMessage, "", objArr);
            case 3:
                return new StringMessage();
            case 4:
                return new AL0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
