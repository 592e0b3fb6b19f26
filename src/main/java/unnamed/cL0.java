package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Tink's MutableMonitoringRegistry (shaded copy): b is the global registry, a its registered
 * client (none until one is set), c the client used when none is registered.
 */
public final class cL0 {
    public static final cL0 b = new cL0();
    public static final ZK0 c = new ZK0();
    public final AtomicReference a = new AtomicReference();
}
