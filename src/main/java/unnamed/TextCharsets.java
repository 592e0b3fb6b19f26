package unnamed;

import java.nio.charset.Charset;

/**
 * kotlin.text.Charsets (see Charsets) under the name Java callers use, with the charsets named by
 * what they decode: DEFAULT is Kotlin's default for readText (UTF-8), the four-letter MP4 box
 * types and the picture-block MIME type are ASCII, the picture description is UTF-8.
 */
public final class TextCharsets extends Charsets {
    public static final Charset DEFAULT = UTF_8;
    public static final Charset US_ASCII = kotlin.text.Charsets.US_ASCII;
    public static final Charset BOX_CHARSET = US_ASCII;
    public static final Charset PROBE_CHARSET = US_ASCII;
    public static final Charset MIME_TYPE = US_ASCII;
    public static final Charset DESCRIPTION = UTF_8;

    private TextCharsets() {
    }
}
