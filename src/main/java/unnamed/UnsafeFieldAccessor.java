/*
 * Reads and writes an object's memory at a raw offset through sun.misc.Unsafe. Int and long access
 * goes straight to Unsafe here, while each subclass supplies the float, double, byte and boolean
 * accessors.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * protobuf's UnsafeUtil.MemoryAccessor: field access through sun.misc.Unsafe; subclasses give
 * the float, double, byte and boolean accessors.
 */
public abstract class UnsafeFieldAccessor {
    public final Unsafe unsafe;

    public UnsafeFieldAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public final int getInt(Object target, long offset) {
        return this.unsafe.getInt(target, offset);
    }

    /**
     * The offset comes before the target here, unlike in every other accessor, so callers must
     * pass the arguments in this order.
     */
    public final void putInt(long offset, Object target, int value) {
        this.unsafe.putInt(target, offset, value);
    }

    public final long getLong(Object target, long offset) {
        return this.unsafe.getLong(target, offset);
    }

    public final void putLong(Object target, long offset, long value) {
        this.unsafe.putLong(target, offset, value);
    }

    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract boolean getBoolean(Object target, long offset);
}
