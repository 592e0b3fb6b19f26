/*
 * Builds a bit mask over a serial descriptor's elements, one bit per element index, with the first
 * 64 in bits and any further ones in elements.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LongBitmask {
    public static final long[] EMPTY_ARRAY = new long[0];
    public long bits;
    public final SerialDescriptor descriptor;
    public final long[] elements;
    public final SuspendFunction2 resolver;

    public LongBitmask(SerialDescriptor typeDescriptor, IndexResolver indexResolver) {
        Intrinsics.checkNotNullParameter(typeDescriptor, "descriptor");
        this.descriptor = typeDescriptor;
        this.resolver = indexResolver;
        int count = typeDescriptor.getElementsCount();
        if (count <= 64) {
            // Bits past the element count start at 1, so only real indices stay clear; 3 elements
            // gives -1L << 3, binary ...11111000, and exactly 64 gives 0.
            this.bits = count != 64 ? -1L << count : 0L;
            this.elements = EMPTY_ARRAY;
            return;
        }
        this.bits = 0L;
        // For example, 100 elements gives (100-1) >>> 6 = 1 extra word, and -1L << 100 shifts by
        // 100 & 63 = 36, which sets the bits for indices 100 to 127.
        int size = (count - 1) >>> 6;
        long[] words = new long[size];
        if ((count & 63) != 0) {
            words[size - 1] = -1L << count;
        }
        this.elements = words;
    }
}
