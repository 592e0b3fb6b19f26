package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protobuf's GeneratedMessageLite (Play-services shaded copy). e registers a message class's
 * default instance; h is the generated dynamic method, by method number: 1 isInitialized, 3 the
 * raw message info, 4 a new instance, 5 a new builder, 6 the default instance; j() is a new
 * builder.
 */
public abstract class VO0 {
    private static final Map<Class, VO0> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void e(Class messageClass, VO0 defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public abstract Object h(int method, VO0 other);

    public final Object j() {
        return h(5, null);
    }

    /** The serialized size, as the message's schema counts it. */
    public int i() {
        return tB0.c.a(getClass()).e(this);
    }
}
