package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * protobuf's Protobuf schema registry as MessageBuilder uses it: schemaFor gives the schema of a
 * message class. The copies' message infos name no fields (their info strings are blank), so the
 * schema works on the message's own declared fields.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public Schema schemaFor(Class messageClass) {
        return new Schema(messageClass);
    }

    /** Copies every instance field that the message class declares from one message to another. */
    public static void copyFields(Object from, Object to) {
        for (Field field : from.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One message class's schema. */
    public static final class Schema {
        public final Class messageClass;

        Schema(Class messageClass) {
            this.messageClass = messageClass;
        }

        /** Lite messages without required fields are always initialized. */
        public boolean isInitialized(Object message) {
            return true;
        }

        public void makeImmutable(Object message) {
        }

        public void mergeFrom(Object to, Object from) {
            copyFields(from, to);
        }
    }
}
