package unnamed;

/** The generated builder of a SettingsMessage message: it starts from the default instance. */
public final class SettingsMessageBuilder {
    public final SettingsMessage defaultInstance;

    public SettingsMessageBuilder(SettingsMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
