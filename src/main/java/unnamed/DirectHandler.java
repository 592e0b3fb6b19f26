package unnamed;

import androidx.media3.common.Format;

/** The handler of a format that the source doesn't support: it reads it as unknown. */
public final class DirectHandler implements HandlerBinding {
    public final Format format;

    public DirectHandler(Format format) {
        this.format = format;
    }
}
