package unnamed;

import java.nio.charset.Charset;

/** Reads a journal file line by line in one charset; TrimmedStringOutput decodes lines in it. */
public class LineReader {
    public final Charset charset;

    public LineReader(Charset charset) {
        this.charset = charset;
    }
}
