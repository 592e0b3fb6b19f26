package unnamed;

import okio.Source;

/** A buffer read from an okio Source. */
public abstract class BufferBase {
    public final Source source;

    public BufferBase(Source source) {
        this.source = source;
    }
}
