/*
 * Buffer over an okio Source that adds a mutable enabled flag and one static shared factory.
 */
package unnamed;

import okio.Source;

public final class FlaggedBuffer extends BufferBase {
    public static final IndexedFactory FACTORY = new IndexedFactory(27);
    public boolean enabled;

    public FlaggedBuffer(Source source) {
        super(source);
    }
}
