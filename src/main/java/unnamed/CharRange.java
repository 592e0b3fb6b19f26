/*
 * A character range with inclusive bounds that counts as empty whenever start is above end.
 * Equality and hashing treat every empty range as the same value, whatever its bounds.
 */
package unnamed;

public final class CharRange extends CharRangeBase {
    static {
        new CharRange((char) 1, (char) 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CharRange) {
            char start = this.start;
            char end = this.end;
            // Two empty ranges are equal regardless of their bounds
            if (Intrinsics.compare((int) start, (int) end) > 0) {
                CharRange other = (CharRange) obj;
                if (Intrinsics.compare((int) other.start, (int) other.end) > 0) {
                    return true;
                }
            }
            CharRange other = (CharRange) obj;
            if (start != other.start || end != other.end) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        char start = this.start;
        char end = this.end;
        // Example: 'a'..'c' hashes to 97*31+99 = 3106. Every empty range hashes to -1, which keeps
        // hashCode consistent with equals.
        return Intrinsics.compare((int) start, (int) end) > 0 ? -1 : (start * 31) + end;
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }

    public CharRange(char start, char end) {
        super(start, end);
    }
}
