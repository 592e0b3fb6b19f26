package unnamed;

import com.google.common.collect.Maps;
import java.util.Map;

/** Guava's map factories. */
public final class MapUtil {
    private MapUtil() {
    }

    /** A hash map sized for the expected number of entries. */
    public static Map newMap(int expectedSize) {
        return Maps.newHashMapWithExpectedSize(expectedSize);
    }
}
