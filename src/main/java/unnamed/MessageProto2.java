/*
 * Message class with four int fields and two eP0 fields, its default instance registered with
 * VO0.e at class load; h serves the same numbered requests as the other VO0 messages, with AL0 as
 * builder.
 */
package unnamed;

public final class MessageProto2 extends VO0 {
    private static final MessageProto2 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private int zze;
    private int zzf;
    private int zzi;
    private eP0 zzg = XP0.n;
    /**
     * zzh is initialised from zzg, so both start as the same XP0.n object.
     */
    private eP0 zzh = zzg;

    static {
        MessageProto2 messageProto2 = new MessageProto2();
        DEFAULT_INSTANCE = messageProto2;
        VO0.e(MessageProto2.class, messageProto2);
    }

    @Override
    public final Object h(int i, VO0 generatedMessage) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 2:
                // The schema array names hK0.class twice alongside zG0.r, EG0.r and PA.K.
                Object[] objArr = {"", "", zG0.r, "", EG0.r, "", hK0.class, "", hK0.class, "", PA.K};
                MessageProto2 messageProto2 = DEFAULT_INSTANCE;
                return new YP0(messageProto2, "", objArr);
            case 3:
                return new MessageProto2();
            case 4:
                return new AL0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
