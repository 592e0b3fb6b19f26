package unnamed;

/**
 * protobuf's GeneratedMessageLite as MessageBuilder uses it: dynamicMethod by method number
 * (1 isInitialized, 2 set memoized isInitialized, 4 a new instance, 5 a new builder), and whether
 * the instance may still be changed.
 */
public abstract class GeneratedMessage {
    private boolean mutable = true;

    public abstract Object dynamicMethod(int method);

    public boolean isMutable() {
        return this.mutable;
    }

    public void markImmutable() {
        this.mutable = false;
    }
}
