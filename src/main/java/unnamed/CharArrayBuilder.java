/*
 * Accumulates chars in an array where only the first length entries count, and build returns a
 * copy trimmed to that length.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends ArrayBuilder {
    public char[] chars;
    public int length;

    @Override
    public final Object build() {
        char[] copyOf = Arrays.copyOf(this.chars, this.length);
        return copyOf;
    }

    @Override
    public final void ensureCapacity(int capacity) {
        // Grows to double the current size or to capacity, whichever is larger: 8 slots asked for
        // 10 become 16, and asked for 20 become 20.
        if (this.chars.length < capacity) {
            int length = this.chars.length * 2;
            char[] copyOf = Arrays.copyOf(this.chars, capacity < length ? length : capacity);
            this.chars = copyOf;
        }
    }

    @Override
    public final int length() {
        return this.length;
    }
}
