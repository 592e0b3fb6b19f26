package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protobuf's GeneratedMessageLite (another shaded copy). j registers a message class's default
 * instance; d is the generated dynamic method (1 isInitialized, 3 the raw message info, 4 a new
 * instance, 5 a new builder, 6 the default instance); f() is a new builder; zzc holds the unknown
 * fields.
 */
public abstract class Fz0 implements sy0 {
    private static final Map<Class, Fz0> DEFAULT_INSTANCES = new ConcurrentHashMap<>();
    public oC0 zzc = oC0.EMPTY;

    public static void j(Class messageClass, Fz0 defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public abstract Object d(int method);

    public final Object f() {
        return d(5);
    }

    /** The serialized size, as the message's schema counts it. */
    public int e() {
        return tB0.c.a(getClass()).e(this);
    }
}
