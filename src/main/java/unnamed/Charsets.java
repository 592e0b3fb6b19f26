package unnamed;

import java.nio.charset.Charset;

/**
 * kotlin.text.Charsets under this package's name. Kotlin files in package unnamed that write
 * Charsets.UTF_8 see this class instead of kotlin.text.Charsets, so the field is the same Charset.
 * TextCharsets adds the other names Java callers use.
 */
public class Charsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;

    protected Charsets() {
    }
}
