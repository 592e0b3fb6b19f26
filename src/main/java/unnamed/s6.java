package unnamed;

import kotlin.collections.ArraysKt;

/** kotlin.collections ArraysKt under its obfuscated name: i is copyOfRange. */
public final class s6 {
    private s6() {
    }

    /** copyOfRange(from, to) of the array; the index checks are Kotlin's. */
    public static byte[] i(int fromIndex, byte[] array, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }
}
