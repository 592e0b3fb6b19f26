/*
 * Message class with one int field whose shared default instance is built and registered with
 * ou0.f when the class loads; l answers the base class's numbered requests.
 */
package unnamed;

public final class ConfigMessage extends ou0 {
    private static final ConfigMessage DEFAULT_INSTANCE;
    // Field name is resolved reflectively by the message schema.
    private int zze;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        ou0.f(ConfigMessage.class, configMessage);
    }

    public static BN0 newBuilder() {
        return (BN0) DEFAULT_INSTANCE.h();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setDefaultFlags(ConfigMessage configMessage) {
        // Writes 16 straight into zze, the value getFlags returns.
        configMessage.zze = 16;
    }

    public final int getFlags() {
        return this.zze;
    }

    @Override
    public final Object l(int i) {
        // Switches on i - 1: argument 1 yields byte 1, 3 the Xu0 schema over the default instance,
        // 4 a new instance, 5 a BN0 builder, 6 the default instance, and 2, 7 or any other value
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 2:
                Object[] objArr = {""};
                ConfigMessage configMessage = DEFAULT_INSTANCE;
                return new Xu0(configMessage, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new BN0(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
