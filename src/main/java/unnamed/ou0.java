package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protobuf's GeneratedMessageLite (another shaded copy). f registers a message class's default
 * instance; l is the generated dynamic method (1 isInitialized, 3 the raw message info, 4 a new
 * instance, 5 a new builder, 6 the default instance); h() is a new builder.
 */
public abstract class ou0 {
    private static final Map<Class, ou0> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void f(Class messageClass, ou0 defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public abstract Object l(int method);

    public final Object h() {
        return l(5);
    }
}
