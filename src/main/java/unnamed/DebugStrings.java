package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

/** Static helpers merged under one name: coroutine debug strings and Tink's FIPS check. */
public final class DebugStrings {
    private DebugStrings() {
    }

    /** The object's identity hash in hex, as coroutine toString()s print it. */
    public static String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Tink's AlgorithmFipsCompatibility.isCompatible(), the kind given as its ordinal + 1: 1 is
     * ALGORITHM_NOT_FIPS, 2 ALGORITHM_REQUIRES_BORINGCRYPTO.
     */
    public static boolean isCompatible(int kind) {
        return TinkFipsUtil.AlgorithmFipsCompatibility.values()[kind - 1].isCompatible();
    }
}
