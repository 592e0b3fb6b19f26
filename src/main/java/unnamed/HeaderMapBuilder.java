package unnamed;

import java.util.LinkedHashMap;

/** The request headers of a sniffed stream, in the order they are put; build() gives the map. */
public final class HeaderMapBuilder extends LinkedHashMap<String, String> {
    public HeaderMapBuilder build() {
        return this;
    }
}
