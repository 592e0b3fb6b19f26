package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protobuf's GeneratedMessageLite (another copy): registerDefault registers a message class's
 * default instance; dynamicMethod by method number (5 a new builder); makeBuilder() is a new
 * builder.
 */
public abstract class LiteMessage {
    private static final Map<Class, LiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefault(Class messageClass, LiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public abstract Object dynamicMethod(int method);

    public final Object makeBuilder() {
        return dynamicMethod(5);
    }
}
