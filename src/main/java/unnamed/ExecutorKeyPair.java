/*
 * Pairs a listener key with its executor; equality and hash use only the key, so two pairs with
 * the same key but different executors are equal and occupy one slot in hash-based collections.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorKeyPair {
    public final ListenerKey cacheKey;
    public final Executor executor;

    public ExecutorKeyPair(ListenerKey listenerKey, Executor executor) {
        this.cacheKey = listenerKey;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ExecutorKeyPair)) {
            return false;
        }
        return this.cacheKey.equals(((ExecutorKeyPair) obj).cacheKey);
    }

    @Override
    public final int hashCode() {
        return this.cacheKey.hashCode();
    }
}
