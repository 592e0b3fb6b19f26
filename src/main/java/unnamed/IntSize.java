/*
 * Immutable width-by-height pair in which each dimension is either -1, as in UNSET, or any
 * non-negative value; equality and hashing compare both dimensions.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class IntSize {
    public static final IntSize UNSET = new IntSize(-1, -1);
    public final int height;
    public final int width;

    static {
        new IntSize(0, 0);
    }

    public IntSize(int w, int h) {
        boolean z;
        // A dimension passes only if it is -1 or at least 0, so (-1, 5) is accepted, while (-2, 5)
        // or (4, -3) makes checkArgument throw IllegalArgumentException.
        if (w != -1 && w < 0) {
            z = false;
        } else {
            z = true;
        }
        if (!z || (h != -1 && h < 0)) {
            z = false;
        }
        Preconditions.checkArgument(z);
        this.width = w;
        this.height = h;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof IntSize) {
            IntSize intSize = (IntSize) obj;
            if (this.width == intSize.width && this.height == intSize.height) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i = this.width;
        // Swaps the 16-bit halves of width before the XOR with height, so a size and its transpose
        // hash apart: 1x2 gives 0x00010002, while 2x1 gives 0x00020001.
        int i2 = (i >>> 16) | (i << 16);
        int i3 = this.height;
        return i2 ^ i3;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
