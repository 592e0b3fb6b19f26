package unnamed;

/** The generated builder of a SettingsMessage2 message: it starts from the default instance. */
public final class SettingsMessage2Builder {
    public final SettingsMessage2 defaultInstance;

    public SettingsMessage2Builder(SettingsMessage2 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
