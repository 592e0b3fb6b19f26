/*
 * Gets sun.misc.Unsafe by reflection and reads or writes one byte of an object by going through
 * the aligned 4-byte int word that holds it. Only the bit shift that picks the byte depends on
 * byte order, so callers choose the LittleEndian or BigEndian method from IS_BIG_ENDIAN.
 */
package unnamed;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

/**
 * protobuf's UnsafeUtil as UnsafeMemoryAccessor uses it: the platform's byte order, and byte and
 * boolean access to a field through the int word that holds it, for either order.
 */
public final class UnsafeSupport {
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = unsafe();

    private UnsafeSupport() {
    }

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // When reflection fails, UNSAFE stays null, and every accessor below would then throw
            // NullPointerException.
            return null;
        }
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        long wordOffset = offset & -4L;
        // For example, offset 13 gives wordOffset 12 and shift (13 & 3) << 3 = 8, which is bits 8
        // to 15 of that word.
        int shift = ((int) offset & 3) << 3;
        int word = UNSAFE.getInt(target, wordOffset);
        // The mask clears the old byte, and value & 255 keeps a negative byte's sign bits out of
        // the neighbouring bytes.
        UNSAFE.putInt(target, wordOffset, (word & ~(255 << shift)) | ((value & 255) << shift));
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        long wordOffset = offset & -4L;
        // In big-endian order the lowest address is the most significant byte, so offset 13 gives
        // (~13 & 3) << 3 = 16.
        int shift = ((~((int) offset)) & 3) << 3;
        int word = UNSAFE.getInt(target, wordOffset);
        UNSAFE.putInt(target, wordOffset, (word & ~(255 << shift)) | ((value & 255) << shift));
    }

    public static boolean getBooleanLittleEndian(Object target, long offset) {
        // The byte cast keeps only the 8 bits shifted down, so the other bytes of the word don't
        // affect the result.
        return (byte) (UNSAFE.getInt(target, offset & -4L) >>> (((int) offset & 3) << 3)) != 0;
    }

    public static boolean getBooleanBigEndian(Object target, long offset) {
        return (byte) (UNSAFE.getInt(target, offset & -4L) >>> (((~((int) offset)) & 3) << 3)) != 0;
    }
}
