package unnamed;

import java.io.Closeable;

/** kotlin.io.CloseableKt under another name (see CloseableKt). */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
