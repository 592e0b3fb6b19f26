package unnamed;

import java.util.Map;

/** Builds an EventMetadata: put adds or replaces one value. */
public final class MetadataBuilder {
    private final Map<String, String> values;

    public MetadataBuilder(Map<String, String> values) {
        this.values = values;
    }

    public MetadataBuilder put(String name, String value) {
        values.put(name, value);
        return this;
    }

    public EventMetadata build() {
        return new EventMetadata(values);
    }
}
