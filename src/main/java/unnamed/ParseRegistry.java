package unnamed;

/** protobuf's ExtensionRegistryLite (Tink copy); SettingsMessage2 only passes it on. */
public final class ParseRegistry {
}
