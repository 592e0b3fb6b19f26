package unnamed;

/** The generated message held as SettingsMessage2's info; getDefaultInstance gives the empty one. */
public final class InfoMessage {
    private static final InfoMessage DEFAULT_INSTANCE = new InfoMessage();

    public static InfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
