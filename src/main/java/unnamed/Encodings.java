package unnamed;

import java.nio.charset.Charset;

/** The charset StringTable's texts are in (UTF-8). */
public final class Encodings {
    public static final Charset DEFAULT = TextCharsets.DEFAULT;

    private Encodings() {
    }
}
