/*
 * Static helpers for hex digits, JSON decoder casting, dynamic proxies and little-endian unsigned
 * 32-bit values in byte arrays. The methods share no state and can be called in any order.
 */
package unnamed;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonDecoder;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class BinaryUtils {

    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Accepts 0-9, a-f and A-F and maps each to 0..15 by subtracting that range's character-code
     * offset. For example 'b' (98) minus 87 gives 11, and 'B' (66) minus 55 also gives 11. Any
     * other character throws IllegalArgumentException.
     */
    public static final int hexDigitValue(char digit) {
        int value;
        if ('0' <= digit && ':' > digit) {
            value = digit - 48;
        } else if ('a' <= digit && 'g' > digit) {
            value = digit - 87;
        } else if ('A' <= digit && 'G' > digit) {
            value = digit - 55;
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Unexpected hex digit: ");
            message.append(digit);
            throw new IllegalArgumentException(message.toString());
        }

        return value;
    }

    /**
     * Throws IllegalStateException rather than returning null when the decoder is not a
     * JsonDecoder.
     */
    public static final JsonDecoder asJsonDecoder(Decoder decoder) {
        JsonDecoder jsonDecoder;
        if (decoder instanceof JsonDecoder) {
            jsonDecoder = (JsonDecoder) decoder;
        } else {
            jsonDecoder = null;
        }

        if (jsonDecoder == null) {
            throw new IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got " + ClassRefs.of(decoder.getClass()));
        } else {
            return jsonDecoder;
        }
    }

    /**
     * A null handler yields null instead of a proxy. The proxy is defined in this class's class
     * loader.
     */
    public static Object newProxy(Class<?> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        Object proxy = Proxy.newProxyInstance(BinaryUtils.class.getClassLoader(), new Class[]{type}, handler);
        return type.cast(proxy);
    }

    /**
     * Reads four bytes starting at offset, least significant first, so offset+3 must lie inside
     * the array. The final mask keeps the result unsigned: bytes FF FF FF FF give 4294967295, not
     * -1.
     */
    public static long readUInt32LE(int offset, byte[] bytes) {
        return ((long) (255 & bytes[offset] | (255 & bytes[offset + 1]) << 8 | (255 & bytes[offset + 2]) << 16 | (255 & bytes[offset + 3]) << 24)) & 4294967295L;
    }

    /**
     * Writes the low 32 bits of value, least significant byte first. Any higher bits are dropped.
     */
    public static void writeUInt32LE(byte[] bytes, long value, int offset) {
        for (int i = 0; i < 4; ++i) {
            bytes[offset + i] = (byte) ((int) (255L & value));
            value >>= 8;
        }

    }
}
