/*
 * Field accessor built on sun.misc.Unsafe. Doubles and floats are stored as their raw long and int
 * bit patterns. Booleans and bytes go through UnsafeSupport helpers chosen by the platform byte
 * order. Each method switches on kind, but the two branches in each method run the same code.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeFieldAccessor {
    /**
     * Set once in the constructor. Every switch has identical branches, so kind 0 and any other
     * value read and write alike.
     */
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, int kind) {
        super(unsafe);
        this.kind = kind;
    }

    @Override
    public final double getDouble(Object object, long fieldOffset) {
        switch (this.kind) {
            case 0:
                // Bit-exact round trip with putDouble: 1.0 is kept as the long 0x3FF0000000000000
                // and read back as 1.0.
                return Double.longBitsToDouble(getLong(object, fieldOffset));
            default:
                return Double.longBitsToDouble(getLong(object, fieldOffset));
        }
    }

    @Override
    public final float getFloat(Object object, long fieldOffset) {
        switch (this.kind) {
            case 0:
                // Same scheme at 32 bits: 1.0f is stored as the int 0x3F800000.
                return Float.intBitsToFloat(getInt(object, fieldOffset));
            default:
                return Float.intBitsToFloat(getInt(object, fieldOffset));
        }
    }

    @Override
    public final void putBoolean(Object object, long fieldOffset, boolean b) {
        switch (this.kind) {
            case 0:
                // Byte order is a static flag, so the same helper is chosen on every call.
                if (!UnsafeSupport.IS_BIG_ENDIAN) {
                    // True is written as byte 1 and false as 0, the form getBoolean reads back
                    // through the matching helper.
                    UnsafeSupport.putByteLittleEndian(object, fieldOffset, b ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeSupport.putByteBigEndian(object, fieldOffset, b ? (byte) 1 : (byte) 0);
                    return;
                }
            default:
                if (!UnsafeSupport.IS_BIG_ENDIAN) {
                    UnsafeSupport.putByteLittleEndian(object, fieldOffset, b ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeSupport.putByteBigEndian(object, fieldOffset, b ? (byte) 1 : (byte) 0);
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object object, long fieldOffset, byte b) {
        switch (this.kind) {
            case 0:
                if (!UnsafeSupport.IS_BIG_ENDIAN) {
                    // putByte takes the same byte-order branch as putBoolean and writes the given
                    // byte as it is.
                    UnsafeSupport.putByteLittleEndian(object, fieldOffset, b);
                    return;
                } else {
                    UnsafeSupport.putByteBigEndian(object, fieldOffset, b);
                    return;
                }
            default:
                if (!UnsafeSupport.IS_BIG_ENDIAN) {
                    UnsafeSupport.putByteLittleEndian(object, fieldOffset, b);
                    return;
                } else {
                    UnsafeSupport.putByteBigEndian(object, fieldOffset, b);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object object, long fieldOffset, double d) {
        switch (this.kind) {
            case 0:
                // Goes through putLong so the stored bits match what getDouble reads with getLong.
                putLong(object, fieldOffset, Double.doubleToLongBits(d));
                return;
            default:
                putLong(object, fieldOffset, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override
    public final void putFloat(Object object, long fieldOffset, float f) {
        switch (this.kind) {
            case 0:
                // putInt is called here with the offset before the object, unlike the getInt and
                // putLong calls above.
                putInt(fieldOffset, object, Float.floatToIntBits(f));
                return;
            default:
                putInt(fieldOffset, object, Float.floatToIntBits(f));
                return;
        }
    }

    @Override
    public final boolean getBoolean(Object object, long fieldOffset) {
        switch (this.kind) {
            case 0:
                // Reads with the helper that matches putBoolean's choice, so reads and writes use
                // the same byte order.
                if (!UnsafeSupport.IS_BIG_ENDIAN) {
                    return UnsafeSupport.getBooleanLittleEndian(object, fieldOffset);
                } else {
                    return UnsafeSupport.getBooleanBigEndian(object, fieldOffset);
                }
            default:
                if (!UnsafeSupport.IS_BIG_ENDIAN) {
                    return UnsafeSupport.getBooleanLittleEndian(object, fieldOffset);
                } else {
                    return UnsafeSupport.getBooleanBigEndian(object, fieldOffset);
                }
        }
    }
}
