/*
 * Passes a long to Guava's Longs.hashCode, which gives the same int as Long.hashCode.
 */
package unnamed;

import com.google.common.primitives.Longs;

/** Guava's Longs.hashCode. */
public final class LongHasher {
    private LongHasher() {
    }

    public static int hash(long value) {
        return Longs.hashCode(value);
    }
}
