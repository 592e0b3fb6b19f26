/*
 * Builder gathers a key, a priority and extras field by field, and build hands them unchanged to
 * the QueryKey constructor, whose fields are final.
 */
package unnamed;

/** Where logged events go (datatransport's transport context): a backend key, a priority, extras. */
public final class QueryKey {
    public final String key;
    public final Priority priority;
    public final byte[] extras;

    public QueryKey(String key, Priority priority, byte[] extras) {
        this.key = key;
        this.priority = priority;
        this.extras = extras;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String key;
        /**
         * A key built with only setKey carries DEFAULT; there is no setter for priority or extras,
         * so other values are assigned to the fields directly.
         */
        public Priority priority = Priority.DEFAULT;
        public byte[] extras;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public QueryKey build() {
            // Nothing is checked, so a key never set reaches QueryKey as null.
            return new QueryKey(key, priority, extras);
        }
    }
}
