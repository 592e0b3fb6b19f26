package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The pool of PooledMessage wrappers waiting for reuse (guarded by itself). */
public final class MessagePool {
    public static final List<PooledMessage> pool = new ArrayList<>(50);

    private MessagePool() {
    }
}
