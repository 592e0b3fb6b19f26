package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * protobuf's GeneratedMessageLite (the Tink copy): registerDefaultInstance registers a message
 * class's default instance; dynamicMethod by method number (5 a new builder); createBuilder() is
 * a new builder. parseMessage needs the message's schema, which the copies leave blank, so it
 * can't parse.
 */
public abstract class ProtoMessage {
    private static final Map<Class, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class messageClass, ProtoMessage defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    public static ProtoMessage parseMessage(ProtoMessage defaultInstance, ByteData data, ParseRegistry registry) {
        throw new UnsupportedOperationException("no schema to parse " + defaultInstance.getClass().getName());
    }

    public abstract Object dynamicMethod(int method);

    public final Object createBuilder() {
        return dynamicMethod(5);
    }
}
