package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A logged event's metadata (datatransport's event internal): name to value. */
public final class EventMetadata {
    public final Map<String, String> values;

    public EventMetadata(Map<String, String> values) {
        this.values = values;
    }

    public MetadataBuilder toBuilder() {
        return new MetadataBuilder(new HashMap<>(values));
    }
}
