/*
 * Builds a GeneratedMessage by editing a working copy taken from an immutable default instance.
 * buildPartial freezes that copy in place and returns it. ensureMutable swaps a frozen copy for a
 * fresh one merged from it, which leaves the built message untouched. build adds a required-field
 * check on top of buildPartial.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final GeneratedMessage defaultInstance;
    public GeneratedMessage instance;

    public MessageBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        // dynamicMethod(4) is the same call ensureMutable uses to get a fresh copy to merge into.
        this.instance = (GeneratedMessage) defaultInstance.dynamicMethod(4);
    }

    public final GeneratedMessage build() {
        GeneratedMessage message = buildPartial();
        // The state byte from dynamicMethod(1) decides the path: 1 returns at once, 0 throws
        // without a schema check, and any other value runs the schema's isInitialized.
        byte initializedState = ((Byte) message.dynamicMethod(1)).byteValue();
        if (initializedState == 1) {
            return message;
        }
        if (initializedState != 0) {
            boolean initialized = SchemaRegistry.INSTANCE.schemaFor(message.getClass()).isInitialized(message);
            message.dynamicMethod(2);
            if (initialized) {
                return message;
            }
        }
        throw new MissingFieldsException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public final GeneratedMessage buildPartial() {
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        GeneratedMessage message = this.instance;
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        message.markImmutable();
        return this.instance;
    }

    public final void ensureMutable() {
        if (this.instance.isMutable()) {
            return;
        }
        GeneratedMessage mutableInstance = (GeneratedMessage) this.defaultInstance.dynamicMethod(4);
        GeneratedMessage message = this.instance;
        SchemaRegistry.INSTANCE.schemaFor(mutableInstance.getClass()).mergeFrom(mutableInstance, message);
        this.instance = mutableInstance;
    }

    @Override
    public final Object clone() {
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.dynamicMethod(5);
        // buildPartial also freezes this builder's own instance, so both builders then share one
        // immutable message.
        builder.instance = buildPartial();
        return builder;
    }
}
