package unnamed;

import java.io.Closeable;

/**
 * kotlin.io.CloseableKt under the names the code calls: closes the resource at the end of a use
 * block; a close failure is added to the block's throwable as suppressed. b is the obfuscated
 * name.
 */
public final class CloseableKt {
    private CloseableKt() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** Obfuscated name of closeFinally. */
    public static void b(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }
}
