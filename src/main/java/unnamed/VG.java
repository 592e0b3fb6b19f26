package unnamed;

/**
 * Parser settings for {@link YG} (org.json's JSONParserConfiguration). The app only builds the
 * default one, {@code new VG(0)}: not strict.
 */
public class VG {
    /**
     * Strict mode: the array reader then also rejects a leading or doubled comma, a trailing comma
     * and text after the closing bracket. False by default.
     */
    public boolean e;

    /** The settings preset; 0, the only one used, is the default (lenient) one. */
    public VG(int preset) {
        this.e = false;
    }
}
