package unnamed;

import android.os.StrictMode;
import java.util.concurrent.Callable;

/** Runs a short blocking read with disk reads allowed, and gives its result. */
public final class Blocking {
    private Blocking() {
    }

    public static Object await(Callable task) {
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
        try {
            return task.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            StrictMode.setThreadPolicy(old);
        }
    }
}
