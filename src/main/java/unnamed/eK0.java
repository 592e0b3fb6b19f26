package unnamed;

import java.io.Closeable;

/** kotlin.io.CloseableKt under its obfuscated name: b is closeFinally (see CloseableKt). */
public final class eK0 {
    private eK0() {
    }

    public static void b(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
